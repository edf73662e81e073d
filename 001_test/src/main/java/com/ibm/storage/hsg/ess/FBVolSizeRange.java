package com.ibm.storage.hsg.ess;

/**
 * It has no members and nothing in the package refers to it.
 */
class FBVolSizeRange {
}
