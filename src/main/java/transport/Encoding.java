package transport;

/**
 * The encoding of an event.
 */
public final class Encoding {
    private final String name;

    private Encoding(String name) {
        // Rejecting null here lets equals, hashCode and toString use name without null checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    /**
     * Creates a new encoding instance with the given name.
     *
     * @param name A non null name.
     * @return An instance of encoding.
     */
    public static Encoding of(String name) {
        return new Encoding(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Encoding)) return false;
        Encoding encoding = (Encoding) o;
        return name.equals(encoding.name);
    }

    /**
     * The name of the encoding.
     */
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Depends only on name, so two encodings that are equal by name always hash alike.
        return name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{"
                + "name=\""
                + name
                + '\"'
                + '}';
    }
}
