/*
 * ViewModel exposing one untyped MutableLiveData named events to its observers.
 */
package app.cookbook.ui;

public class BaseViewModel extends androidx.lifecycle.ViewModel
{
    public final androidx.lifecycle.MutableLiveData events = new androidx.lifecycle.MutableLiveData();
}
