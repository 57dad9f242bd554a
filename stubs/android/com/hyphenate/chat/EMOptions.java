// Stand-in for the Hyphenate chat SDK (not available here): client options; the in-memory chat needs none.
package com.hyphenate.chat;

public class EMOptions {
}
