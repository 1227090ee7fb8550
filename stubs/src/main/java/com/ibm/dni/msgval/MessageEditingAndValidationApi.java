// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval;

import com.ibm.dni.msgval.dom.W3CDom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The host's view of one message, over a W3C DOM, as the user exits see it.
 *
 * <p>A path is made of steps separated by '/'; a leading '/' is the document itself. A step may
 * carry a 1-based index "[n]", and a step without one takes every occurrence. A prefix such as
 * "Doc:" is ignored, since elements match by local name. A step whose name starts with "Nodeless"
 * is a choice with no element of its own, so it stays on the node it is on, as one occurrence.
 * "#text" as the last step is the element's text.
 */
public class MessageEditingAndValidationApi {

  private final W3CDom dom;

  /**
   * @param document the message, parsed namespace-aware.
   */
  public MessageEditingAndValidationApi(Document document) {
    this.dom = new W3CDom(document);
  }

  /**
   * @return the message's DOM, a W3CDom.
   */
  public Object getDom() {
    return dom;
  }

  /**
   * @param element the path of the nodes to count, relative to basePath.
   * @param basePath the path to count from.
   * @return how many nodes element reaches from basePath; 0 where basePath reaches nothing.
   */
  public int numberOf(String element, String basePath) {
    return follow(follow(List.of(dom.getDocument()), basePath), element).size();
  }

  /**
   * @param path the path of an element, or of its text ("/#text").
   * @return the text of the first node the path reaches, or null where it reaches nothing.
   */
  public String read(String path) {
    if (path.endsWith("/#text")) {
      path = path.substring(0, path.length() - "/#text".length());
    }
    List<Node> nodes = follow(List.of(dom.getDocument()), path);
    return nodes.isEmpty() ? null : nodes.get(0).getTextContent();
  }

  /**
   * @return the namespace prefixes that the message declares, with their URIs.
   */
  public Map<String, String> getNamespaces() {
    Map<String, String> namespaces = new HashMap<String, String>();
    NodeList elements = dom.getDocument().getElementsByTagName("*");
    for (int i = 0; i < elements.getLength(); i++) {
      NamedNodeMap attributes = elements.item(i).getAttributes();
      for (int j = 0; j < attributes.getLength(); j++) {
        Attr attribute = (Attr) attributes.item(j);
        if (attribute.getName().startsWith("xmlns:")) {
          namespaces.put(attribute.getName().substring("xmlns:".length()), attribute.getValue());
        }
      }
    }
    return namespaces;
  }

  private static List<Node> follow(List<Node> nodes, String path) {
    for (String step : path.split("/")) {
      if (step.isEmpty()) {
        continue;
      }
      int index = 0;
      int bracket = step.indexOf('[');
      if (bracket != -1) {
        index = Integer.parseInt(step.substring(bracket + 1, step.indexOf(']')));
        step = step.substring(0, bracket);
      }
      String name = localName(step);
      List<Node> next = new ArrayList<Node>();
      for (Node node : nodes) {
        if (name.startsWith("Nodeless")) {
          if (index <= 1) {
            next.add(node);
          }
          continue;
        }
        int occurrence = 0;
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
          if (child.getNodeType() == Node.ELEMENT_NODE
              && localName(child.getNodeName()).equals(name)
              && (index == 0 || ++occurrence == index)) {
            next.add(child);
          }
        }
      }
      nodes = next;
    }
    return nodes;
  }

  private static String localName(String name) {
    return name.substring(name.indexOf(':') + 1);
  }
}
