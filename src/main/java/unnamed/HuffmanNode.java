/*
 * A node of the HPACK Huffman decoding tree. An inner node has 256 children and no symbol. A leaf
 * has no children; it holds the decoded byte and how many bits of its last 8-bit step the code
 * used, from 1 to 8.
 */
package unnamed;

public final class HuffmanNode {
    public final HuffmanNode[] children;
    public final int symbol;
    public final int bits;

    public HuffmanNode() {
        this.children = new HuffmanNode[256];
        this.symbol = 0;
        this.bits = 0;
    }

    public HuffmanNode(int symbol, int codeBitCount) {
        this.children = null;
        this.symbol = symbol;
        int remainder = codeBitCount & 7;
        this.bits = remainder == 0 ? 8 : remainder;
    }
}
