/*
 * Looks up views by id in either a root view or an activity, depending on which constructor built
 * it.
 */
package app.view2;

import android.app.Activity;
import android.view.View;

public class ViewFinder{

    public Activity activity;

    public View view;

    public ViewFinder(View view){
        this.view=view;
    }

    public ViewFinder(Activity activity){
        this.activity=activity;
    }

    public View findView(int id){
        // The root view wins when both are set; with neither set the lookup returns null.
        if(view!=null){
            return view.findViewById(id);
        }else if(activity!=null){
            return activity.findViewById(id);
        }
        return null;
    }

    public View findViewInParent(int id,int parentId) {
        // A parentId of 0 or less, or one that is not found, falls back to searching the whole
        // root, where the child may match outside the intended parent.
        View parentView= parentId>0? findView(parentId):null;
        if(parentView!=null){
            return parentView.findViewById(id);
        }else{
            return findView(id);
        }
    }
}
