package com.mobile;
public final class Unk { private Unk() {} }
