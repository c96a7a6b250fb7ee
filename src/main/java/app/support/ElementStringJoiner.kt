// Stands in for the toString fold of Kotlin's CombinedContext: joins the elements with ", ".
package app.support

internal object ElementStringJoiner : (String, CoroutineContext.Element) -> String {
    override fun invoke(acc: String, element: CoroutineContext.Element): String =
        if (acc.isEmpty()) element.toString() else "$acc, $element"
}
