/*
 * Non-cancelable promo popup that shows a title, a banner image fetched from a URL built from the
 * base URL, the image directory and banner.png, and three bulleted feature lines. Layout and views
 * are set up in onCreate, which also schedules ShowTimerRunnable for two seconds later and wires
 * the action and close views to their listeners. onDismissRequest gives callbacks a static way to
 * close a given dialog.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.AppUtils;

import color.fun.coloring.book.color.by.number.R;

import com.color.config.RequestClient;

/**
 * Dialog popup
 */
public class PromoBannerDialog extends BaseDialog {
    public final String tag;
    public final String imageDir;
    public final Context context;
    public WebView webView;
    public CardView closeCard;

    public PromoBannerDialog(Context context, String imgDirName, String tag) {
        super(context);
        this.tag = tag;
        this.imageDir = imgDirName;
        this.context = context;
    }

    // Callback entry point that closes the given dialog
    public static void onDismissRequest(PromoBannerDialog dialog, int code, String message) {
        // Code and message are ignored; superDismiss reaches Dialog.dismiss directly, which
        // behaves the same as the override here.
        dialog.superDismiss();
    }

    public final String formatBullet(int resId) {
        // Prefixes the resource string with a dash and a space, so a string reading Free becomes
        // "- Free".
        final String bulletFormat = "- %s";
        return String.format(bulletFormat, context.getString(resId));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promo_banner);
        setCancelable(false);
        View btnAction = findViewById(R.id.buttonActionUrl);
        webView = findViewById(R.id.web_view);
        closeCard = findViewById(R.id.cardCloseView);
        TextView dialogTitle = findViewById(R.id.titleText);

        dialogTitle.setText(R.string.promo_only_title);

        // A Handler built without a Looper binds to the thread running onCreate, so the runnable
        // is posted back to that thread after 2000 ms.
        Handler mainHandler = new Handler();
        mainHandler.postDelayed(new ShowTimerRunnable(this), 2000);

        btnAction.setOnClickListener(new ActionClickListener(this));
        closeCard.setOnClickListener(new TrackLinkClickListener(this));

        //apply promo banner bitmap
        {
            ImageView bannerView = findViewById(R.id.promoImage);
            // R.drawable.promo_banner is passed alongside the built URL and the target view.
            AppUtils.loadBitmap(context, bannerView, RequestClient.buildUrl(new String[]{
                    RequestClient.baseUrl, imageDir, "banner.png"}), bannerView, R.drawable.promo_banner);
        }

        //build all strings bullets
        {
            TextView textBullet1 = findViewById(R.id.text_bullet_1);
            TextView textBullet2 = findViewById(R.id.text_bullet_2);
            TextView textBullet3 = findViewById(R.id.text_bullet_3);

            textBullet1.setText(formatBullet(R.string.app_bullet_no_ads));
            textBullet2.setText(formatBullet(R.string.app_bullet_more_colors));
            textBullet3.setText(formatBullet(R.string.app_bullet_new_pictures));
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private void superDismiss() {
        super.dismiss();
    }
}
