/*
 * Empty package-private class with no members or behaviour.
 */
package com.obsanix.lookme.utils;

class UtilsMarker {
}
