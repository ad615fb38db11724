/*
 * Holds the online text of an assignment submission in a plain multi-line field built in code. The
 * text is exposed through OnlineTextFragmentCommunicator, so the form can read it on submit and
 * clear it.
 */
package com.talbevel.app.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talbevel.app.interfaces.OnlineTextFragmentCommunicator;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.ModuleActivity;
import com.talbevel.app.uilib.TalbevelModuleSearchImplActivity;

// Online-text tab of an assignment submission: the text the student types; the assignment screen reads it on submit.
public class TalbevelGradedOnlineTextActivity extends TalbevelModuleSearchImplActivity implements OnlineTextFragmentCommunicator {

    public EditText onlineTextEdit;
    /**
     * Keeps the text across view recreation and answers getOnlineText before any view exists; it
     * starts empty and is never null.
     */
    public String pendingText = "";

    public TalbevelGradedOnlineTextActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the old field still holds what was typed, so that text is
        // saved first and the new field starts with it.
        if (onlineTextEdit != null) {
            pendingText = onlineTextEdit.getText().toString();
        }
        onlineTextEdit = new EditText(inflater.getContext());
        onlineTextEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        onlineTextEdit.setGravity(Gravity.TOP | Gravity.START);
        onlineTextEdit.setMinLines(6);
        onlineTextEdit.setText(pendingText);
        return onlineTextEdit;
    }

    // A tab of the assignment's submission form: the assignment screen holding the form stays the screen Home asks on Back.
    @Override
    public void onStart() {
        // Read before super.onStart so the screen saved is the one selected before this tab
        // starts, whatever the base class does; it is set back right after.
        ModuleActivity shown = ((Home) getActivity()).selectedFragment;
        super.onStart();
        backHandlerInterface.setSelectedFragment(shown);
    }

    @Override
    public String getOnlineText() {
        if (onlineTextEdit != null) {
            return onlineTextEdit.getText().toString();
        }
        // Until a field exists, the saved text is returned.
        return pendingText;
    }

    @Override
    public void clearEditText() {
        pendingText = "";
        if (onlineTextEdit != null) {
            onlineTextEdit.setText("");
        }
    }
}
