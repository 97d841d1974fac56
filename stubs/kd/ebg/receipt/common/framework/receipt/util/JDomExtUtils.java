// Stand-in for the host framework.
package kd.ebg.receipt.common.framework.receipt.util;

import java.util.List;

import org.jdom2.Element;

public class JDomExtUtils {
    public static List<Element> getChildrenElement(Element parent, String name) {
        return parent.getChildren(name);
    }
}
