package net.miretra.planv;

public final class R {
}
