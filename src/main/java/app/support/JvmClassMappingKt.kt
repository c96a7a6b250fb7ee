/*
 * Maps a ClassRef to the Java class that can hold its values: primitive classes are swapped by
 * name for their boxed wrappers, so int becomes java.lang.Integer, and other classes are returned
 * unchanged.
 */
package app.support

@Suppress("UNCHECKED_CAST")
fun <T : Any> ClassRef<T>.getJavaObjectType(): Class<T> {
    // Throws ClassCastException if the receiver is not also a ClassContainer.
    val thisJClass = (this as ClassContainer).backingClass
    if (!thisJClass.isPrimitive) {
        return thisJClass as Class<T>
    }
    return when (thisJClass.name) {
        "boolean" -> java.lang.Boolean::class.java as Class<T>
        "byte" -> java.lang.Byte::class.java as Class<T>
        "char" -> java.lang.Character::class.java as Class<T>
        "short" -> java.lang.Short::class.java as Class<T>
        "int" -> java.lang.Integer::class.java as Class<T>
        "float" -> java.lang.Float::class.java as Class<T>
        "long" -> java.lang.Long::class.java as Class<T>
        "double" -> java.lang.Double::class.java as Class<T>
        "void" -> java.lang.Void::class.java as Class<T>
        else -> thisJClass as Class<T>
    }
}
