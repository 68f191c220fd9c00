/*
 * Lists the cursor's rows with a checkbox each and tracks which row ids are checked. The checked
 * ids live in checkedIds: loadCheckedIds fills the list from the whole cursor or empties it,
 * getView sets each row's box from it, and the adapter's own onClick keeps it in step as boxes are
 * toggled. The displayed name column depends on exporter.exportType, using name when it is 1 and
 * title otherwise.
 */
package app.cookbook.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleCursorAdapter;

import fr.lornerix.RecipeExport;
import fr.lornerix.ui.MyTextView;

import java.util.ArrayList;

public final class RecipeSelectAdapter extends SimpleCursorAdapter implements View.OnClickListener
{
    public final RecipeExport       context;
    public final RecipeExport       exporter;
    public final ArrayList<Long>    checkedIds = new ArrayList<>();

    public RecipeSelectAdapter( RecipeExport recipeExport, RecipeExport context, Cursor c, String[] from,
                                int[] to )
    {
        super( context, 2131493118, c, from, to );

        this.exporter = recipeExport;
        this.context  = context;
    }

    /*
     * Add all ids to be checked in a list
     */
    public void loadCheckedIds( final String SELECTION )
    {
        // Any SELECTION other than check leaves the list empty, which unchecks every row;
        // SELECTION must not be null, since equals is called on it.
        checkedIds.clear();

        // add all recipe ids of the cursor
        if( SELECTION.equals( "check" ) )
        {
            // Walks from the first row to the last, adding each _id, while an empty cursor adds
            // nothing; the cursor is left past its end, and getView repositions it for each row.
            if( getCursor().moveToFirst() )
            {
                checkedIds.add(
                    getCursor().getLong( getCursor().getColumnIndex( "_id" ) ) );
                while( getCursor().moveToNext() )
                {
                    checkedIds.add(
                        getCursor().getLong( getCursor().getColumnIndex( "_id" ) ) );
                }
            }
        }
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        View view = convertView;

        if( view == null )
        {
            LayoutInflater inflater =
                (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            view = inflater.inflate( 2131493118, null );
        }

        // set cursor position
        getCursor().moveToPosition( position );

        Cursor c_ = getCursor();

        // column holding the displayed name
        final int NAME_INDEX =
            getCursor().getColumnIndex( exporter.exportType == 1
            ? "name"
            : "title" );

        String name = c_.getString( NAME_INDEX );
        Long   id   = getCursor().getLong(
            getCursor().getColumnIndex( "_id" ) );

        MyTextView   tw = (MyTextView)view.findViewById( 2131297299 );
        CheckBox     cb = (CheckBox)view.findViewById( 2131296497 );
        tw.setText( name );
        cb.setTag( id );

        // Recycled views keep their old check state, so the state is set from checkedIds every
        // time.
        if( checkedIds.contains( id ) ) cb.setChecked( true );
        else cb.setChecked( false );

        cb.setOnClickListener( this );

        return view;
    }

    @Override
    public void onClick( View v )
    {
        CheckBox cb = (CheckBox)v.findViewById( 2131296497 );

        // The tag set in getView holds the row's _id, and the contains checks keep duplicates out
        // of checkedIds.
        Long idS = (Long)cb.getTag();

        if( cb.isChecked() )
        {
            if( !checkedIds.contains( idS ) )checkedIds.add( idS );
        }
        else
        {
            // remove gets the Long object, so it removes the matching id by value, not by index.
            if( checkedIds.contains( idS ) )checkedIds.remove( idS );
        }
    }
}
