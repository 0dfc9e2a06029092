/*
 * Wraps a set of message ids and stores the set reference exactly as it was passed.
 */
package zenvavik.bean.post;

import java.util.Set;

public class MessageIds {

    final Set<Long> ids;

    public MessageIds(Set<Long> ids) {
        this.ids = ids;
    }
}
