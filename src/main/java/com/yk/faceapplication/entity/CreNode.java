package com.yk.faceapplication.entity;

/** A key/value entry of a card product's or bank's info lists: the same thing as a TermCreNode. */
public class CreNode extends TermCreNode {
}
