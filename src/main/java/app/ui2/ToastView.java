/*
 * Custom toast view that inflates its layout into itself and exposes a text view and an image
 * view; showToast fills the text and shows the view as an overlay.
 */
package app.ui2;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import color.fun.coloring.book.color.by.number.R;

public class ToastView extends RelativeLayout{
    public TextView textView;
    public ImageView imageView;

    public ToastView(Context context){
        super(context,null);
        // Attaching to this view makes the inflated layout its direct content.
        View view=LayoutInflater.from(context).inflate(2131558697,this,true);
        textView=view.findViewById(R.id.text);
        // Lets long messages be scrolled within the text view.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        imageView=view.findViewById(2131362343);
    }

    public ImageView getImageView(){
        return imageView;
    }

    public TextView getTextView(){
        return textView;
    }

}
