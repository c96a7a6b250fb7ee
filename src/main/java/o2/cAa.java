// Stands in for kotlinx's LockFreeLinkedListNode under its obfuscated name; gAa only holds a reference.
package o2;

public class cAa {
}
