/*
 * What a contact screen tells when one of its rows is chosen (ContactRowBuilder.listener).
 */
package unnamed;

public interface ContactItem {
}
