/*
 * Floating overlay that lists the activity's fragment stack, newest first. Tapping the icon fades
 * in a container showing either the current tags or the history, and a label switches between the
 * two lists. The constructor registers a StackListener with FragmentHelper. A long press on the
 * icon toggles drag mode, and in drag mode touches on this layout reposition the panel.
 */
package app.ui2;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import kit.base.core.ui.activity.BaseActivity;
import app.helper.AppHelper;
import app.ui.FragmentHelper;

public class StackPanel extends RelativeLayout{

    public static final int DEFAULT=0;
    public TextView titleView;
    public TextView contentView;
    public TextView switchLabel;
    public ViewGroup backdrop;
    public ImageView icon;
    public ViewGroup stackContainer;
    public ViewGroup panel;

    /**
     * True shows stackRecord.tags and false shows stackRecord.history; onToggleClick flips it.
     */
    public boolean reversed=true;
    /**
     * Toggled by a long press on the icon; onTouchEvent moves the panel only while this is true.
     */
    public boolean dragMode=false;

    public StackPanel(Context context){
        super(context,null,0);
        View view=inflate(context,2131558696,this);
        stackContainer=view.findViewById(2131362782);
        icon=view.findViewById(2131362347);
        titleView=view.findViewById(2131363020);
        contentView=view.findViewById(2131363015);
        switchLabel=view.findViewById(2131363018);
        backdrop=view.findViewById(2131362747);
        panel=view.findViewById(2131362722);
        // Lets a long stack list scroll inside the content text.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        icon.setOnLongClickListener(new ToggleLongClickListener(this));
        // Consumes taps on the backdrop so they do not reach the views beneath it.
        backdrop.setOnClickListener(NoopClickListener.INSTANCE);
        stackContainer.setOnClickListener(new FadeOutClickListener(this));
        icon.setOnClickListener(this::onIconClick);
        switchLabel.setOnClickListener(this::onToggleClick);
        // Replaces any observer FragmentHelper already had, so the most recently built panel is
        // the one registered.
        FragmentHelper.getInstance().stackObserver=new StackListener(this);
    }

    /**
     * Writes entries from last to first, one per line; for example [A, B, C] becomes C, B and A on
     * three lines. A null or empty list leaves the previous text unchanged.
     */
    private void setStackContent(List<String> stacks){
        if(stacks!=null&&stacks.size()>0){
            StringBuilder stringBuilder=new StringBuilder();
            for(int i=stacks.size()-1;i>=0;i--){
                stringBuilder.append(stacks.get(i));
                if(i!=0){
                    stringBuilder.append("\n");
                }
            }
            contentView.setText(stringBuilder);
        }
    }

    public void onToggleClick(View view){
        // With no top activity nothing happens, and the mode stays as it was.
        BaseActivity activity=AppHelper.getTopActivity();
        if(activity!=null){
            reversed=!reversed;
            // Title and label swap texts, so the label always shows the other list's text.
            if(reversed){
                titleView.setText(2131886647);
                switchLabel.setText(2131886646);
            }else{
                titleView.setText(2131886646);
                switchLabel.setText(2131886647);
            }
            // Refilled at once so the content matches the new mode.
            setStackContent(reversed?activity.stackRecord.tags:activity.stackRecord.history);
        }

    }

    public void onIconClick(View view){
        BaseActivity activity=AppHelper.getTopActivity();
        // Refreshes the text before fading in, so the list matches the stack at the moment it
        // opens.
        if(!stackContainer.isShown()&&activity!=null){
            setStackContent(reversed?activity.stackRecord.tags:activity.stackRecord.history);
            AppHelper.fadeIn(stackContainer,0.0F,1.0F,400);
        }
    }

    public void onStacksChanged(List stacks,List reverseStacks){
        // Shows stacks when reversed is true and reverseStacks when it is false.
        setStackContent(!reversed?reverseStacks:stacks);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(dragMode){
            // posX is measured from the right edge because the panel is placed by its end margin.
            int posX=getWidth()-(int)event.getX();
            int posY=(int)event.getY();
            // Accepts a touch only if a panel centred on it stays fully inside this layout. For
            // example, with a 1000 by 1000 layout, a 200 by 100 panel and a touch at (900, 300),
            // posX is 100, every check passes, the top margin becomes 250 and the end margin 0.
            if(posY>=panel.getHeight()/2
                    &&(getHeight()-posY)>=panel.getHeight()/2
                    &&posX>=panel.getWidth()/2
                    &&(getWidth()-posX)>=panel.getWidth()/2
            ){
                ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)panel.getLayoutParams();
                params.setMargins(params.leftMargin,posY-panel.getHeight()/2,params.rightMargin,params.bottomMargin);
                params.setMarginEnd(posX-panel.getWidth()/2);
                panel.setLayoutParams(params);
            }
        }
        // Touches are consumed only in drag mode, so the moves after a down reach this view.
        return dragMode;
    }
}
