/*
 * Enumerates two modes, NON_BLOCKING and PROBABLY_BLOCKING, for labelling whether work may block.
 */
package app.support;

public enum BlockingMode {
    NON_BLOCKING,
    PROBABLY_BLOCKING
}
