package callbacks;

/** A sectioned feed that says which section kind sits at a position and which kind a view type is. */
public interface SectionProvider {
    Enum getSectionAt(int position);

    Enum getEnumType(int viewType);
}
