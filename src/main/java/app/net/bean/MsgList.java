/*
 * Marker list type that GsonUtils registers its nested-list deserializer against.
 */
package app.net.bean;

import java.util.ArrayList;

public class MsgList extends ArrayList {
}
