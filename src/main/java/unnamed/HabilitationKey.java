package unnamed;

/** A feature the bank grants per user (habilitation): its Blue authorization code says whether it is granted. */
public interface HabilitationKey {
}
