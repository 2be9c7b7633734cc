package app.web2mobile;

import android.app.Application;

import app.web2mobile.modules.ad.AdPackage;
import app.web2mobile.modules.base.BasePackage;
import app.web2mobile.modules.game.GamePackage;
import app.web2mobile.modules.main.MainPackage;
import app.web2mobile.modules.user.UserPackage;
import app.web2mobile.react.NativeUIPackage;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      return Arrays.<ReactPackage>asList(
          new BasePackage(),
          new MainPackage(),
          new AdPackage(),
          new NativeUIPackage(),
          new UserPackage(),
          new GamePackage());
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
