package app.recipe.ui;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.o_2;
import androidx.lifecycle.s_2;
import androidx.lifecycle.t_2;

/**
 * Every lifecycle callback below has an empty body, so this observer does nothing except hold
 * owner. Which constructor ran is recorded in kind.
 */
public final class LifecycleObserverAdapter implements s_2 {
   // 0 when observing for a section fragment, 1 when observing for the emoji initializer
   public final int kind;
   public final Object owner;

   public LifecycleObserverAdapter(SectionFragment fragment) {
      this.kind = 0;
      this.owner = fragment;
   }

   private final void idleOnCreate(t_2 lifecycleOwner) {
   }

   private final void noOpOnCreate(t_2 lifecycleOwner) {
   }

   private final void noOpOnDestroy(t_2 lifecycleOwner) {
   }

   private final void idleOnStop(t_2 lifecycleOwner) {
   }

   private final void noOpOnStart(t_2 lifecycleOwner) {
   }

   private final void noOpOnPause(t_2 lifecycleOwner) {
   }

   private final void noOpOnStop(t_2 lifecycleOwner) {
   }

   private final void idleOnStart(t_2 lifecycleOwner) {
   }

   private final void idleOnDestroy(t_2 lifecycleOwner) {
   }

   private final void idleOnPause(t_2 lifecycleOwner) {
   }

   /**
    * The initializer argument is not stored. Only the lifecycle is kept, as owner.
    */
   public LifecycleObserverAdapter(EmojiCompatInitializer initializer, o_2 lifecycle) {
      this.kind = 1;
      this.owner = lifecycle;
   }
}
