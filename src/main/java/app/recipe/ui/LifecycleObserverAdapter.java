package app.recipe.ui;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * For a section fragment of the recipe editor, shows the section's custom fields once the editor
 * is created (its recipe loaded). Which constructor ran is recorded in kind.
 */
public final class LifecycleObserverAdapter implements DefaultLifecycleObserver {
   // 0 when observing for a section fragment, 1 when observing for the emoji initializer
   public final int kind;
   public final Object owner;

   public LifecycleObserverAdapter(SectionFragment fragment) {
      this.kind = 0;
      this.owner = fragment;
   }

   @Override
   public final void onCreate(LifecycleOwner lifecycleOwner) {
      if(this.kind == 0) {
         ((SectionFragment) this.owner).showFields();
      }
   }

   private final void idleOnCreate(LifecycleOwner lifecycleOwner) {
   }

   private final void noOpOnCreate(LifecycleOwner lifecycleOwner) {
   }

   private final void noOpOnDestroy(LifecycleOwner lifecycleOwner) {
   }

   private final void idleOnStop(LifecycleOwner lifecycleOwner) {
   }

   private final void noOpOnStart(LifecycleOwner lifecycleOwner) {
   }

   private final void noOpOnPause(LifecycleOwner lifecycleOwner) {
   }

   private final void noOpOnStop(LifecycleOwner lifecycleOwner) {
   }

   private final void idleOnStart(LifecycleOwner lifecycleOwner) {
   }

   private final void idleOnDestroy(LifecycleOwner lifecycleOwner) {
   }

   private final void idleOnPause(LifecycleOwner lifecycleOwner) {
   }

   /**
    * The initializer argument is not stored. Only the lifecycle is kept, as owner.
    */
   public LifecycleObserverAdapter(EmojiCompatInitializer initializer, Lifecycle lifecycle) {
      this.kind = 1;
      this.owner = lifecycle;
   }
}
