package taurus.util;

/**
 * 跑得快的一张牌。card is suit * 100 + value; cardMod is the value, 3..15 (11 J, 12 Q, 13 K, 14 A, 15
 * the 2). Cards compare by value and are equal by card.
 */
public class CardObj implements Comparable<CardObj> {

    public int card;
    public int cardMod;

    public CardObj(int card) {
        this.card = card;
        this.cardMod = card % 100;
    }

    @Override
    public int compareTo(CardObj other) {
        return Integer.compare(cardMod, other.cardMod);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CardObj && ((CardObj) other).card == card;
    }

    @Override
    public int hashCode() {
        return card;
    }

    @Override
    public String toString() {
        return String.valueOf(card);
    }
}
