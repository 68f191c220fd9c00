package app.cookbook.ui;

public class BaseViewModel extends androidx.lifecycle.S_2
{
    /**
     * events is final and created with the instance, so observers attached to it stay valid for
     * the view model's whole life.
     */
    public final androidx.lifecycle.B_2 events = new androidx.lifecycle.B_2();
}
