/*
 * Shows the store site in a single WebView that fills the screen, and back presses step through
 * the page history before they leave the activity. Links containing "facebook" open outside the
 * app. Order-completion links tag this device in OneSignal, using the last path segment as the
 * order number. A blocking progress dialog shows while a page loads, unless a swipe-to-refresh
 * started the load; onPageFinished clears both indicators.
 */
package br.com.zaltarex.oshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class Principal extends Activity {

    private WebView browser;
    private ProgressDialog dialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar progresso;

    @Override
    public void onBackPressed() {
        // Back goes through the WebView history first, and the default behaviour finishes the
        // activity only when there is no earlier page.
        if(browser.canGoBack()) {
            browser.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setando View & Layout
        LayoutInflater inflater =  LayoutInflater.from(this);
        // The views are looked up in the detached inflated tree and attached later with
        // setContentView.
        View view =  inflater.inflate(R.layout.main, null);
        browser = view.findViewById(R.id.browser);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeContainer);

        // Configuracoes do WebView
        browser.getSettings().setAllowUniversalAccessFromFileURLs(true);
        // These settings apply to every page loaded afterwards, so they are set before loadUrl.
        browser.getSettings().setJavaScriptEnabled(true);
        browser.setVerticalScrollBarEnabled(false);
        browser.setHorizontalScrollBarEnabled(false);
        browser.getSettings().setAllowFileAccess(false);
        browser.getSettings().setDomStorageEnabled(true);

        // Definindo a cor da barra de status
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.background));

        // Progress WebChromeClient
        browser.setWebChromeClient(new WebChromeClient() {
            // Progress updates are ignored; loading feedback comes from the dialog and the swipe
            // spinner.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        // Set WebViewClient
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning true cancels the WebView load, so the link opens only in the external
                // app chosen by ACTION_VIEW.
                if (url.contains("facebook")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                try {
                    if (url.contains("pedido-concluido")) {
                        // For ".../pedido-concluido/1234", the last segment is "1234". With a
                        // trailing slash, split drops the empty last string, so "1234" is still
                        // taken.
                        String[] urlInfo = url.split("/");
                        String pedido = urlInfo[urlInfo.length-1];

                        JSONObject data = new JSONObject();
                        data.put("cliente", "lojademo");
                        data.put("pedido", pedido);
                        // The fixed client key and the order number become tags on this device's
                        // OneSignal user.
                        OneSignal.sendTags(data);
                    }
                } catch (JSONException e) { }

                // False lets the WebView load the URL itself, including the order page after
                // tagging.
                return false;
            }

            // Page Start
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // During a pull-to-refresh the swipe spinner already shows progress, so no dialog
                // is created.
                if(!mSwipeRefreshLayout.isRefreshing()){
                    // A start before the last page finished (a redirect) drops the earlier dialog.
                    if (dialog != null) dialog.dismiss();
                    dialog = new ProgressDialog(Principal.this, R.style.MyTheme);
                    dialog.setMessage("Aguarde...");
                    // The user cannot dismiss the dialog with back, so it stays up until
                    // onPageFinished hides it.
                    dialog.setCancelable(false);
                    dialog.setProgressStyle(android.R.style.Widget_ProgressBar);
                    dialog.show();
                }
            }

            // Page Load
            @Override
            public void onPageFinished(WebView view, String url) {
                dialog.hide();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // WebView Errors
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Every reported load error shows the same short toast, with no retry.
                Toast.makeText(Principal.this, "ERRO NA CONEXÃO", Toast.LENGTH_SHORT).show();
            }

        });

        // View
        setContentView(view);
        // Loading only after both clients are set sends the first page's callbacks to the handlers
        // above.
        browser.loadUrl("https://app.lojaonline.example/loja");

        // Atualizar página
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // reload fires onPageStarted while isRefreshing is true, so no dialog
                        // appears, and onPageFinished then stops the spinner.
                        browser.reload();
                    }
                }
        );
    }
}
