package app.recipe.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SectionFragment extends RecipeEditBaseFragment {
   public int section;

   @Override
   public final void D(Context context) {
      super.D(context);
      // When j() returns null, no observer is registered.
      if(this.j() == null) {
         return;
      }

      LifecycleObserverAdapter observer = new LifecycleObserverAdapter(this);
      this.j().getLifecycle().addObserver(observer);
   }

   @Override
   public final void E(Bundle savedInstanceState) {
      super.E(savedInstanceState);
      if(this.g_2 != null) {
         // The section comes from the "section" argument. It stays 0 when there are no arguments
         // or the key is absent.
         this.section = this.g_2.getInt("section");
      }
   }

   @Override
   public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(2131492973, container, false);
   }

   @Override
   public final void R(View view, Bundle savedInstanceState) {
   }
}
