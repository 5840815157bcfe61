package entity;

/** An entity of the chat service. */
public abstract class BaseEntity {
    /** Builds an entity; T is the builder itself, so its methods can return it. */
    public abstract static class Builder<T> {
    }
}
