/*
 * Base fragment that inflates its layout, injects annotated views and hands the root to
 * onViewReady, then coordinates animated navigation with the host BaseActivity's stack record.
 * When a fragment enters, it passes the serializable argument to bindArguments. Once the enter
 * animation ends, it removes the fragment it replaced if the arguments ask for that.
 * handleBackStack steps back one tag through FragmentHelper, and the animationEnabled and
 * backEnabled flags, shared with the animation callbacks, block repeated presses. showToast sends
 * text either to an overlay on the top activity or to one shared Toast, and each is dismissed by a
 * 3000 ms task kept in ToastHolder.
 */
package app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.concurrent.ScheduledFuture;

import kit.base.core.ui.activity.BaseActivity;
import app.helper.AppHelper;
import app.ui.DelayedOverlayRemover;
import app.ui.ErrorLog;
import app.ui.FragmentHelper;
import app.ui.NamedCallback;
import app.ui.ToastCancelDispatcher;
import app.ui.ToastHolder;
import app.ui.ViewInjector;
import app.ui2.ToastView;
import app.util.LogUtil;
import app.util.MainThreadHub;
import app.util.OverlayUtil;
import app.view2.ViewFinder;

public abstract class BaseFragment extends Fragment{
    /**
     * Inflated in onCreateView and null before it runs.
     */
    public View rootView;
    /**
     * Set once onCreateView has injected views, so onViewCreated does not inject a second time.
     */
    public boolean viewCreated = false;
    /**
     * Host activity, set in onAttach; the stack record, settings and fragment manager used below
     * all come from it.
     */
    public BaseActivity activity;
    public Class fragmentClass;
    public boolean stopped=false;
    public static final int DEFAULT=0;
    /**
     * False while an enter animation runs and true again when it ends; handleBackStack does
     * nothing while it is false.
     */
    public boolean animationEnabled=true;

    /**
     * Called from onCreateView right after injection, so injected fields are already set when
     * onViewReady runs.
     */
    public final void bindView(){
        onViewReady(rootView);
    }


    // Goes back to the previous fragment of the stack, or lets the activity handle back when only one is left
    public void handleBackStack(){
        // Acts only when the fragment is attached, no enter animation is running and no back
        // transfer is pending.
        if(isAdded() && animationEnabled && backEnabled){
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Tags are kept in push order, so the last one is showing; for example [A, B, C] gives
            // current C and previous B. An empty list matches neither branch and the press is
            // ignored.
            List<String> stacks=activity.stackRecord.tags;
            String current,pre;
            if(stacks.size()>1){
                current=stacks.get(stacks.size()-1);
                pre=stacks.get(stacks.size()-2);
                if(!TextUtils.isEmpty(current)&&!TextUtils.isEmpty(pre)){
                    BaseFragment preFrag=(BaseFragment)fragmentManager.findFragmentByTag(pre);
                    BaseFragment currentFrag=(BaseFragment)fragmentManager.findFragmentByTag(current);
                    if(preFrag!=null&&currentFrag!=null){
                        // Switches from the current fragment to the previous one using the
                        // activity's pop enter and exit animations.
                        boolean handled=FragmentHelper.getInstance().transfer(activity,currentFrag.getClass(),preFrag.getClass(),activity.settings.popEnterAnim(),true,false,false,null,activity.settings.popExitAnim(),null);
                        if(handled){
                            //ignore further back presses until this fragment is animated in again
                            backEnabled=false;
                        }
                    }
                }
            }else if(stacks.size()==1){
                activity.onBackPressed();
            }
        }
    }


    /**
     * onCreateAnimation resets this to true, so the block set in handleBackStack lasts until the
     * next fragment animation is created.
     */
    public boolean backEnabled=true;

    public int getColor(@ColorRes int color){
        return ContextCompat.getColor(activity,color);
    }

    /**
     * Uses the attached context's resources when added, and the stored activity's otherwise.
     */
    public String getStringFor(@StringRes int ids){
        Resources activityResources;
        if(isAdded()) {
            activityResources=requireContext().getResources();
        }else{
            activityResources=activity.getResources();
        }
        return activityResources.getString(ids);
    }

    /**
     * Unwraps the serializable stored under argument_object_key; with no bundle or no entry,
     * bindArguments receives null.
     */
    public final void dispatchArguments(Bundle bundle){
        bindArguments(bundle!=null?bundle.getSerializable("argument_object_key"):null);
    }

    /**
     * Runs after an enter transition; when the arguments flag removal, the replaced fragment is
     * dropped from both the fragment manager and the activity's stack record.
     */
    public final void removeTransferredFragment(Bundle bundle){
        if(bundle!=null) {
            boolean remove = bundle.getBoolean("argument_original_remove_key");
            if(remove) {
                String removeTag = bundle.getString("argument_original_class_key");
                if(!TextUtils.isEmpty(removeTag)) {
                    FragmentHelper helper=FragmentHelper.getInstance();
                    BaseActivity activity=this.activity;
                    if(activity==null||TextUtils.isEmpty(removeTag)){
                        throw new RuntimeException("transfer params must not be null");
                    }
                    FragmentManager fragmentManager=activity.getSupportFragmentManager();
                    FragmentTransaction transaction=fragmentManager.beginTransaction();
                    try{
                        Fragment fragment=fragmentManager.findFragmentByTag(removeTag);
                        if(fragment!=null){
                            // A tag the manager no longer knows is still removed from the stack
                            // record below.
                            transaction.remove(fragment);
                        }
                        activity.stackRecord.removeTag(removeTag);
                        transaction.commit();
                        // Lets FragmentHelper update its view of the stack once the tag is gone.
                        helper.refreshStack(activity,fragmentManager);
                    }catch(Exception e){
                        LogUtil.error("FragHelper::removeFrag-->"+e.toString());
                        ErrorLog.write(activity,"FragHelper::removeFrag-->\u5220\u9664\u8df3\u8f6c:"+e.toString());
                    }
                }
            }
        }
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        LogUtil.debug("RoFragment  onCreateView  "+getClass().getSimpleName());
        backEnabled=true;
        if(enter){
            Bundle bundle=getArguments();
            dispatchArguments(bundle);
            // nextAnim is the animation resource the transaction asked for, and 0 when there is
            // none.
            if(nextAnim>0){
                Animation animation= AnimationUtils.loadAnimation(getActivity(),nextAnim);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removal waits until the entering fragment has finished animating in.
                        removeTransferredFragment(getArguments());
                        animationEnabled=true;
                        onEnterAnimationEnd();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Blocks handleBackStack for as long as the enter animation runs.
                        animationEnabled=false;
                    }
                });
                return animation;
            }else{
                // With no enter animation, the replaced fragment is removed at once.
                removeTransferredFragment(getArguments());
                return null;
            }

        }else{
            // Returning null keeps the default exit behaviour.
            return null;
        }
    }


    /**
     * Hook for subclasses, called only when an enter animation loaded from a resource finishes.
     */
    public void onEnterAnimationEnd(){

    }


    public abstract void onViewReady(View rootView);

    /**
     * A value of 0 or less makes onCreateView use a default layout instead.
     */
    public abstract int getLayoutId();

    /**
     * Receives the object unwrapped by dispatchArguments, which may be null.
     */
    public abstract void bindArguments(Object obj);

    //Toast area
    public void showToastResource(@StringRes int resourceId){
        showToast(getStringFor(resourceId));
    }

    /**
     * Does nothing while the fragment is detached. Each call cancels the pending dismissal, so the
     * newest text gets the full 3000 ms.
     */
    public void showToast(String content){
        if(isAdded()){
            /******** Application-level toast implement ********/
            if (activity.settings.useGlobalToast()) {
                // The overlay goes on the top activity, which need not be this fragment's host;
                // with no top activity the text is not shown.
                BaseActivity act = AppHelper.getTopActivity();
                if(act!=null) {
                    ScheduledFuture future = ToastHolder.cancelTask;
                    if(future!=null){
                        future.cancel(true);
                    }
                    ToastView toastView = new ToastView(act);
                    toastView.textView.setText(content);
                    OverlayUtil.show(act, toastView, 2131362785, 800, new NamedCallback(content));
                    ToastHolder.cancelTask = MainThreadHub.getInstance().schedule(
                            3000,
                            new DelayedOverlayRemover(act)
                    );
                }
                return;
            }
            //activity
            BaseActivity act=activity;

            ScheduledFuture future = ToastHolder.cancelTask;
            if(future!=null){
                future.cancel(true);
            }

            // A single Toast is reused, so rapid calls replace its text instead of stacking
            // toasts.
            if (ToastHolder.toast != null) {
                ToastHolder.toast.setText(content);
            } else {
                ToastHolder.toast = Toast.makeText(act,content,Toast.LENGTH_LONG);
            }
            ToastHolder.toast.show();

            ToastHolder.cancelTask=MainThreadHub.getInstance().schedule(
                    3000,
                    ToastCancelDispatcher.INSTANCE);
        }
    }

    @Override
    public void onAttach(Context context) {
        LogUtil.debug("RoFragment  onAttach  "+getClass().getSimpleName());
        super.onAttach(context);
        // Rejects any host that is not a BaseActivity with an exception, because the code here
        // depends on its stack record and settings.
        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }else{
            throw new RuntimeException(getStringFor(2131886639));
        }
        fragmentClass=getClass();
    }

    @Override
    public void onDetach() {
        LogUtil.debug("RoFragment  onDetach  "+getClass().getSimpleName());
        super.onDetach();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.debug("RoFragment  onHiddenChanged  "+hidden+"  "+getClass().getSimpleName());
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug("RoFragment  onCreateView  "+getClass().getSimpleName());
        int layoutId=getLayoutId();
        // Inflates without attaching to the container; the fragment manager adds the returned view
        // itself.
        rootView=inflater.inflate(layoutId>0?layoutId:2131558695,container,false);
        // Fills annotated fields by looking up their ids under the new root.
        ViewInjector.getInstance().inject(this, getClass(), new ViewFinder(rootView));
        viewCreated=true;
        //bind view after you get the root view
        bindView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.debug("RoFragment  onViewCreated  "+getClass().getSimpleName());
        super.onViewCreated(view, savedInstanceState);
        if(!viewCreated){
            //only when onCreateView did not inject the views
            ViewInjector.getInstance().inject(this, getClass(), new ViewFinder(view));
        }
    }

    @Override
    public void onDestroyView() {
        LogUtil.debug("RoFragment  onDestroyView  "+getClass().getSimpleName());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtil.debug("RoFragment  onDestroy  "+getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onStart() {
        LogUtil.debug("RoFragment  onStart  "+getClass().getSimpleName());
        super.onStart();

    }

    @Override
    public void onResume() {
        LogUtil.debug("RoFragment  onResume  "+getClass().getSimpleName());
        super.onResume();

    }

    @Override
    public void onStop() {
        LogUtil.debug("RoFragment  onStop  "+getClass().getSimpleName());
        super.onStop();
        stopped=true;
    }

}
