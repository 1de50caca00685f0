/*
 * Marker interface that adds no methods to ClassNamesProvider.
 */
package com.mivorio.dev706873.app777783;

public interface ActivityNamesProvider extends ClassNamesProvider {
}
