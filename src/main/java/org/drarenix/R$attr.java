/*
 * Holds resource attribute identifiers; it declares no members, so there are none.
 */
package org.drarenix;

public final class R$attr {
}
