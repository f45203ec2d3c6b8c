/*
 * Subclasses the support FileProvider without adding behavior.
 */
package com.mivorio.dev811354.app926222;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
