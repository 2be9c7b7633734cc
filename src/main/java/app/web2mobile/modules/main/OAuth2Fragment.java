package app.web2mobile.modules.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.web2mobile.R;

/**
 * Full-screen dialog that shows the OAuth2 popup WebView under a title and a close control.
 */
public class OAuth2Fragment extends DialogFragment {
	public interface OnAuthFragmentListener {
		void onDismiss();
	}

	private final WebView webView;
	private OnAuthFragmentListener listener;
	private TextView titleView;
	private String title;

	/**
	 * The fragment places this WebView in its content frame in onCreateView. It does not create
	 * the WebView.
	 */
	public OAuth2Fragment(WebView webView) {
		this.webView = webView;
	}

	public void setOnAuthFragmentListener(OnAuthFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_oauth2, container, false);
		this.titleView = root.findViewById(R.id.oauth2_title);
		// The title is null here if updateTitle has not run yet.
		this.titleView.setText(this.title);
		root.findViewById(R.id.oauth2_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The control cancels rather than dismisses, so onCancel runs and the listener is
				// told.
				getDialog().cancel();
			}
		});
		((FrameLayout) root.findViewById(R.id.oauth2_content)).addView(this.webView,
			new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return root;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog fills the screen.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * The title is kept until the view exists, since pages may start loading before the dialog shows.
	 */
	public void updateTitle(String title) {
		this.title = title;
		// titleView is null until onCreateView has run. The stored title is applied then.
		if (this.titleView != null) {
			this.titleView.setText(title);
		}
	}

	/**
	 * Back and the close control cancel the dialog. Dismissals made by the listener's owner are not reported back.
	 */
	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		super.onCancel(dialog);
		// The listener is optional; without one, a cancel is not reported to anyone.
		if (this.listener != null) {
			this.listener.onDismiss();
		}
	}
}
