// Stand-in for ML Kit common's internal marker interface (obfuscated name h) that an input image
// implements, written from the project's one implementer, ObmeVia.image.InputImage; ML Kit is not
// served here. The project's image declares no members of it.
package com.google.mlkit.common.sdkinternal;

public interface h {
}
