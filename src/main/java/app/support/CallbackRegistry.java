/*
 * Interface for registering callbacks on an ApiRequest, one for errors and one for results, each
 * getting an Integer, an Object and an ErrorMessageParser.
 */
package app.support;

import kotlin.jvm.functions.Function3;

public interface CallbackRegistry {
    abstract public void addErrorListener(ApiRequest request, Function3<? super Integer, Object, ? super ErrorMessageParser, KotlinUnit> callback);

    abstract public void addListener(ApiRequest requestInfo, Function3<? super Integer, Object, ? super ErrorMessageParser, KotlinUnit> callback);
}
