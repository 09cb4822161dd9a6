/*
 * Cache keys for relationship data: one subclass carries a person id and four others are
 * singletons. Each key takes its dispatcher, time to live and merge behaviour from CacheKey's
 * default implementations, so changing those defaults changes every key here.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RelationshipKey implements CacheKey {

    /**
     * Subclasses reach it through the public marker constructor below, passing null.
     */
    private RelationshipKey() {}

    @Override
    @NotNull
    public Dispatcher getDispatcher() {
        return CacheKey.DefaultImpls.getDispatcher(this);
    }

    @Override
    public long getTimeToLive() {
        return CacheKey.DefaultImpls.getTimeToLive(this);
    }

    /**
     * Defers to CacheKey's default for combining with a previous value, which may be null.
     */
    @Override
    @Nullable
    public CacheKey merge(@Nullable Object old) {
        return CacheKey.DefaultImpls.merge(this, old);
    }

    public RelationshipKey(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Key for one person's relationships. Two keys with equal personId are equal and hash alike,
     * so they address the same cache entry.
     */
    public static final class InterPersonRelationShipsKey extends RelationshipKey {
        @NotNull
        private final String personId;

        public InterPersonRelationShipsKey(@NotNull String personId) {
            super(null);
            Intrinsics.checkNotNullParameter(personId, "personId");
            this.personId = personId;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof InterPersonRelationShipsKey)) {
                return false;
            }
            InterPersonRelationShipsKey personKey = (InterPersonRelationShipsKey) object;
            if (!Intrinsics.areEqual(this.personId, personKey.personId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.personId.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "InterPersonRelationShipsKey(personId=" + this.personId + ")";
        }
    }

    /**
     * Like the three singletons below, it keeps Object identity for equality, so it matches only
     * its own INSTANCE.
     */
    public static final class DefaultKey extends RelationshipKey {
        @NotNull
        public static final DefaultKey INSTANCE = new DefaultKey();

        private DefaultKey() {
            super(null);
        }
    }

    public static final class UnknownKey extends RelationshipKey {
        @NotNull
        public static final UnknownKey INSTANCE = new UnknownKey();

        private UnknownKey() {
            super(null);
        }
    }

    public static final class EmptyKey extends RelationshipKey {
        @NotNull
        public static final EmptyKey INSTANCE = new EmptyKey();

        private EmptyKey() {
            super(null);
        }
    }

    public static final class UnlinkedKey extends RelationshipKey {
        @NotNull
        public static final UnlinkedKey INSTANCE = new UnlinkedKey();

        private UnlinkedKey() {
            super(null);
        }
    }
}
