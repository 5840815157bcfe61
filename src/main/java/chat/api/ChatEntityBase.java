/*
 * Self-bounded abstract base that parameterizes BaseEntity.Builder with the concrete chat entity
 * subclass.
 */
package chat.api;

import entity.BaseEntity;

public abstract class ChatEntityBase<T extends ChatEntityBase<T>> extends BaseEntity.Builder<T> {
}
