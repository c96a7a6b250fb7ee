/*
 * Creates class and property reference objects, renders a function's implemented type as short
 * text, and passes function references through under the interface types callers ask for, without
 * wrapping them.
 */
package app.support;

import app.support.ContinuationResult.Sink;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Lambda;

public class ReflectionFactory {

   public PropertyRef createPropertyRef(Class jClass, String name) {
      return new ClassReference(jClass, name);
   }

   public ClassRef createClassRef(Class jClass) {
      return new ClassRefImpl(jClass);
   }

   public String describeLambda(Lambda lambda) {
      return this.describeFunction((FunctionBase)lambda);
   }

   public String describeFunction(FunctionBase function) {
      // Reads the first generic interface of the function's class, so a class with none fails here
      // with an index error; a value like kotlin.jvm.functions.Function1<...> comes back as
      // Function1<...>.
      String text = function.getClass().getGenericInterfaces()[0].toString();
      // strip the "kotlin.jvm.functions." prefix (21 characters)
      return text.startsWith("kotlin.jvm.functions.")?text.substring(21):text;
   }

   public Sink adaptFunction(FunctionReference function) {
      return function;
   }

   public KFunction adaptReference(FunctionRefImpl reference) {
      return reference;
   }
}
