package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.solmerel.switchlylauncher.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/** View binding of layout activity_backup_restore (the Backup and restore screen). */
public final class BackupRestoreBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton exportButton;
    public final MaterialButton importButton;
    public final TextView summary;
    public final MaterialToolbar toolbar;

    private BackupRestoreBinding(LinearLayout root, MaterialButton exportButton, MaterialButton importButton,
            TextView summary, MaterialToolbar toolbar) {
        this.root = root;
        this.exportButton = exportButton;
        this.importButton = importButton;
        this.summary = summary;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BackupRestoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BackupRestoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_backup_restore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BackupRestoreBinding bind(View rootView) {
        int id = R.id.export_button;
        MaterialButton exportButton = ViewBindings.findChildViewById(rootView, id);
        if (exportButton != null) {
            id = R.id.import_button;
            MaterialButton importButton = ViewBindings.findChildViewById(rootView, id);
            if (importButton != null) {
                id = R.id.summary;
                TextView summary = ViewBindings.findChildViewById(rootView, id);
                if (summary != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        return new BackupRestoreBinding((LinearLayout) rootView, exportButton, importButton, summary, toolbar);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
