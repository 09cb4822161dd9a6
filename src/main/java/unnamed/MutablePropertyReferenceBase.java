/*
 * Abstract base for a reference to a mutable property with no extra argument, leaving get and set
 * to subclasses. The reflected property is built through Reflection.mutableProperty0, and the
 * getter, setter and delegate are all read from it. Invoking the reference just returns get().
 */
package unnamed;

import kotlin.reflect.KCallable;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KProperty0;
import kotlin.jvm.internal.MutablePropertyReference;
import kotlin.jvm.internal.Reflection;

public abstract class MutablePropertyReferenceBase extends kotlin.jvm.internal.MutablePropertyReference0 implements KMutableProperty0 {
   public MutablePropertyReferenceBase() {
   }

   @Override
   protected KCallable computeReflected() {
      return Reflection.mutableProperty0(this);
   }

   @Override
   public Object getDelegate() {
      // The cast holds because computeReflected builds the reflected object through
      // mutableProperty0.
      return ((KMutableProperty0)this.getReflected()).getDelegate();
   }

   @Override
   public Object invoke() {
      return this.get();
   }

   public MutablePropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public KProperty0.Getter getGetter() {
      return ((KMutableProperty0)this.getReflected()).getGetter();
   }

   @Override
   public KMutableProperty0.Setter getSetter() {
      return ((KMutableProperty0)this.getReflected()).getSetter();
   }
}
