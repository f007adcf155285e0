/*
 * Defines the eight slot symbols, each with a drawable reference, a display name, a price and
 * payouts for three or two matching in a row. Constants are ordered from the highest price to the
 * lowest.
 */
package com.lanmebex.mafia.slots;

public enum Symbols {
    LION("@drawable/lion", "AK-47", 1000, 200, 100),
    BUFFALO("@drawable/buffalo", "Browning", 900,180, 90),
    ELEPHANT("@drawable/elephant", "Thompson", 800,160, 80),
    ALLIGATOR("@drawable/alligator", "Remington", 700,140, 70),
    HIPPO("@drawable/hippo", "Uzi", 600,120, 60),
    SNAKE("@drawable/snake", "Revolver", 500, 100, 50),
    ZEBRA("@drawable/zebra", "Pistol", 400,80, 40),
    SPRINGBOK("@drawable/springbok", "Molotov Coctail", 300,60, 30);

    private String imageName;
    private String name;
    private int value;
    private int price;
    private int twoInARowPrize;
    private int threeInARowPrize;

    /**
     * The arguments run price, three-in-a-row, then two-in-a-row. LION has price 1000,
     * three-in-a-row 200 and two-in-a-row 100. For every constant the three-in-a-row prize is
     * price / 5 and the two-in-a-row prize is price / 10.
     */
    Symbols(String imageName, String name, int price, int threeInARowPrize, int twoInARowPrize ) {
        this.imageName = imageName;
        this.name = name;
        this.value = value;
        this.price = price;
        this.twoInARowPrize = twoInARowPrize;
        this.threeInARowPrize = threeInARowPrize;
    }

    public String getImageName() {
        return imageName;
    }

    public int getValue() {
        return value;
    }

    public int getPrice() {
        return price;
    }

    public int getTwoInARowPrize() { return twoInARowPrize; }

    public int getThreeInARowPrize() {
        return threeInARowPrize;
    }

    public String getName() {
        return name;
    }
}
