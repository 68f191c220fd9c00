/*
 * Read-only description of a structured type: its name, nullability, kind and inline flag, plus
 * per-element names, annotations, optionality and child descriptors, addressed by index or by
 * name.
 */
package app.typed.tags;

import com.facebook.appevents.g;

import java.util.List;

public interface DescriptorNode {
    String getName();

    boolean isNullable();

    int getElementIndex(String name);

    g getContainingKind();

    int getElementCount();

    String getNameAt(int i);

    List getAnnotations();

    boolean isInline();

    List getAnnotationsAt(int i);

    DescriptorNode getElementDescriptor(int i);

    boolean isElementOptional(int i);
}
