/*
 * Puts the text of cursor column 1 into each MyTextView and gives odd and even rows different
 * background resources, so the list rows alternate.
 */
package app.cookbook.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import fr.lornerix.ui.MyTextView;

/**
 * Simple {@link SimpleCursorAdapter.ViewBinder} that alternates row backgrounds
 */
public final class AlternatingRowBinder implements SimpleCursorAdapter.ViewBinder
{
    public boolean bound;

    @Override
    public boolean setViewValue( View view, Cursor cursor, int i )
    {
        int        position = cursor.getPosition();
        MyTextView tw       = (MyTextView) view;
        int        color    = 2131100799;

        // Position parity picks the background: rows 0 and 2 keep the first resource, and rows 1
        // and 3 switch to the second.
        if( ( position % 2 ) == 1 )
        {
            color   = 2131099879;
        }

        tw.setBackgroundResource( color );
        tw.setText( cursor.getString( 1 ) );
        // Returning true tells SimpleCursorAdapter the view is already bound.
        return ( bound = true );
    }
}
