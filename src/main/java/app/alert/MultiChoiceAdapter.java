package app.alert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** List items of a multi-choice alert dialog, checked as params.checkedItems says. */
public final class MultiChoiceAdapter extends ArrayAdapter<CharSequence> {
    public final AlertParams params;
    public final ListView listView;

    public MultiChoiceAdapter(AlertParams params, Context context, int resource, CharSequence[] items, ListView listView) {
        super(context, resource, android.R.id.text1, items);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (params.checkedItems != null && params.checkedItems[position]) {
            listView.setItemChecked(position, true);
        }
        return view;
    }
}
