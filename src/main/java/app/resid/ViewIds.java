/*
 * Groups int view id constants whose names spell out their own hex values. All of them share the
 * high half 0x7F0A and differ only in the low 16 bits. Because the class extends an outside id
 * class, that class's static members can also be read through ViewIds, and a field declared here
 * with the same name would hide the inherited one. All of these are compile-time constants, so
 * Java copies their values into the code that uses them. Changing a value therefore means
 * recompiling every user.
 */
package app.resid;

/**
 * ViewIds itself declares only static fields, so extending the id class only makes that class's
 * statics reachable under this name.
 */
public final class ViewIds extends com.draroto.unefon.R.id {
    /**
     * Declaration order is not ascending: values run in interleaved columns, for example 0x00FE,
     * 0x01DD, 0x029A, 0x0409, 0x048E, 0x05E3 and then 0x00FF. Code that needs these ids sorted has
     * to sort them itself.
     */
    public static final int viewId7F0A00FE = 0x7F0A00FE;

    public static final int viewId7F0A01DD = 0x7F0A01DD;

    public static final int viewId7F0A029A = 0x7F0A029A;

    public static final int viewId7F0A0409 = 0x7F0A0409;

    public static final int viewId7F0A048E = 0x7F0A048E;

    public static final int viewId7F0A05E3 = 0x7F0A05E3;

    public static final int viewId7F0A00FF = 0x7F0A00FF;

    public static final int viewId7F0A01E5 = 0x7F0A01E5;

    public static final int viewId7F0A029B = 0x7F0A029B;

    public static final int viewId7F0A040C = 0x7F0A040C;

    public static final int viewId7F0A048F = 0x7F0A048F;

    public static final int viewId7F0A05E4 = 0x7F0A05E4;

    public static final int viewId7F0A0100 = 0x7F0A0100;

    public static final int viewId7F0A01E6 = 0x7F0A01E6;

    public static final int viewId7F0A029D = 0x7F0A029D;

    public static final int viewId7F0A040D = 0x7F0A040D;

    public static final int viewId7F0A0490 = 0x7F0A0490;

    public static final int viewId7F0A05E5 = 0x7F0A05E5;

    public static final int viewId7F0A0101 = 0x7F0A0101;

    public static final int viewId7F0A01E8 = 0x7F0A01E8;

    public static final int viewId7F0A029E = 0x7F0A029E;

    public static final int viewId7F0A040E = 0x7F0A040E;

    public static final int viewId7F0A0491 = 0x7F0A0491;

    public static final int viewId7F0A05E6 = 0x7F0A05E6;

    public static final int viewId7F0A0102 = 0x7F0A0102;

    public static final int viewId7F0A01EA = 0x7F0A01EA;

    public static final int viewId7F0A02A0 = 0x7F0A02A0;

    public static final int viewId7F0A040F = 0x7F0A040F;

    public static final int viewId7F0A0492 = 0x7F0A0492;

    public static final int viewId7F0A05F6 = 0x7F0A05F6;

    public static final int viewId7F0A0103 = 0x7F0A0103;

    public static final int viewId7F0A01EB = 0x7F0A01EB;

    public static final int viewId7F0A02A1 = 0x7F0A02A1;

    public static final int viewId7F0A0411 = 0x7F0A0411;

    public static final int viewId7F0A0494 = 0x7F0A0494;

    public static final int viewId7F0A05FC = 0x7F0A05FC;

    public static final int viewId7F0A0104 = 0x7F0A0104;

    public static final int viewId7F0A01FD = 0x7F0A01FD;

    public static final int viewId7F0A02A2 = 0x7F0A02A2;

    public static final int viewId7F0A0413 = 0x7F0A0413;

    public static final int viewId7F0A0495 = 0x7F0A0495;

    public static final int viewId7F0A05FD = 0x7F0A05FD;

    public static final int viewId7F0A0105 = 0x7F0A0105;

    public static final int viewId7F0A01FE = 0x7F0A01FE;

    public static final int viewId7F0A02A3 = 0x7F0A02A3;

    public static final int viewId7F0A0414 = 0x7F0A0414;

    public static final int viewId7F0A0496 = 0x7F0A0496;

    public static final int viewId7F0A05FE = 0x7F0A05FE;

    public static final int viewId7F0A0107 = 0x7F0A0107;

    public static final int viewId7F0A01FF = 0x7F0A01FF;

    public static final int viewId7F0A02A4 = 0x7F0A02A4;

    public static final int viewId7F0A0415 = 0x7F0A0415;

    public static final int viewId7F0A0497 = 0x7F0A0497;

    public static final int viewId7F0A0600 = 0x7F0A0600;

    public static final int viewId7F0A0108 = 0x7F0A0108;

    public static final int viewId7F0A0218 = 0x7F0A0218;

    public static final int viewId7F0A02A5 = 0x7F0A02A5;

    public static final int viewId7F0A0416 = 0x7F0A0416;

    public static final int viewId7F0A0498 = 0x7F0A0498;

    public static final int viewId7F0A0611 = 0x7F0A0611;

    public static final int viewId7F0A0109 = 0x7F0A0109;

    public static final int viewId7F0A021B = 0x7F0A021B;

    public static final int viewId7F0A02C9 = 0x7F0A02C9;

    public static final int viewId7F0A0417 = 0x7F0A0417;

    public static final int viewId7F0A0499 = 0x7F0A0499;

    public static final int viewId7F0A0612 = 0x7F0A0612;

    public static final int viewId7F0A010A = 0x7F0A010A;

    public static final int viewId7F0A021C = 0x7F0A021C;

    public static final int viewId7F0A0303 = 0x7F0A0303;

    public static final int viewId7F0A0418 = 0x7F0A0418;

    public static final int viewId7F0A04AA = 0x7F0A04AA;

    public static final int viewId7F0A0614 = 0x7F0A0614;

    public static final int viewId7F0A010B = 0x7F0A010B;

    public static final int viewId7F0A021F = 0x7F0A021F;

    public static final int viewId7F0A0305 = 0x7F0A0305;

    public static final int viewId7F0A0422 = 0x7F0A0422;

    public static final int viewId7F0A04AB = 0x7F0A04AB;

    public static final int viewId7F0A0615 = 0x7F0A0615;

    public static final int viewId7F0A010C = 0x7F0A010C;

    public static final int viewId7F0A0220 = 0x7F0A0220;

    public static final int viewId7F0A030A = 0x7F0A030A;

    public static final int viewId7F0A0423 = 0x7F0A0423;

    public static final int viewId7F0A04B0 = 0x7F0A04B0;

    public static final int viewId7F0A0616 = 0x7F0A0616;

    public static final int viewId7F0A010E = 0x7F0A010E;

    public static final int viewId7F0A0221 = 0x7F0A0221;

    public static final int viewId7F0A030E = 0x7F0A030E;

    public static final int viewId7F0A0424 = 0x7F0A0424;

    public static final int viewId7F0A04B8 = 0x7F0A04B8;

    /**
     * 0x7F0A0617 is the largest value in the class, so the ids span 0x7F0A00AF to 0x7F0A0617.
     */
    public static final int viewId7F0A0617 = 0x7F0A0617;

    public static final int viewId7F0A010F = 0x7F0A010F;

    public static final int viewId7F0A0222 = 0x7F0A0222;

    public static final int viewId7F0A0310 = 0x7F0A0310;

    public static final int viewId7F0A0425 = 0x7F0A0425;

    public static final int viewId7F0A04B9 = 0x7F0A04B9;

    public static final int viewId7F0A0110 = 0x7F0A0110;

    public static final int viewId7F0A0223 = 0x7F0A0223;

    public static final int viewId7F0A0311 = 0x7F0A0311;

    public static final int viewId7F0A0426 = 0x7F0A0426;

    public static final int viewId7F0A04BB = 0x7F0A04BB;

    public static final int viewId7F0A0111 = 0x7F0A0111;

    public static final int viewId7F0A0224 = 0x7F0A0224;

    public static final int viewId7F0A0313 = 0x7F0A0313;

    public static final int viewId7F0A0427 = 0x7F0A0427;

    public static final int viewId7F0A04BC = 0x7F0A04BC;

    public static final int viewId7F0A0112 = 0x7F0A0112;

    public static final int viewId7F0A0225 = 0x7F0A0225;

    public static final int viewId7F0A0315 = 0x7F0A0315;

    public static final int viewId7F0A0428 = 0x7F0A0428;

    public static final int viewId7F0A04BD = 0x7F0A04BD;

    public static final int viewId7F0A0113 = 0x7F0A0113;

    public static final int viewId7F0A0226 = 0x7F0A0226;

    public static final int viewId7F0A0316 = 0x7F0A0316;

    public static final int viewId7F0A0429 = 0x7F0A0429;

    public static final int viewId7F0A04BE = 0x7F0A04BE;

    public static final int viewId7F0A0115 = 0x7F0A0115;

    public static final int viewId7F0A0227 = 0x7F0A0227;

    public static final int viewId7F0A031E = 0x7F0A031E;

    public static final int viewId7F0A042A = 0x7F0A042A;

    public static final int viewId7F0A04BF = 0x7F0A04BF;

    public static final int viewId7F0A0116 = 0x7F0A0116;

    public static final int viewId7F0A0228 = 0x7F0A0228;

    public static final int viewId7F0A032C = 0x7F0A032C;

    public static final int viewId7F0A042B = 0x7F0A042B;

    public static final int viewId7F0A04CB = 0x7F0A04CB;

    public static final int viewId7F0A0117 = 0x7F0A0117;

    public static final int viewId7F0A0229 = 0x7F0A0229;

    public static final int viewId7F0A032D = 0x7F0A032D;

    public static final int viewId7F0A042C = 0x7F0A042C;

    public static final int viewId7F0A04CC = 0x7F0A04CC;

    public static final int viewId7F0A0118 = 0x7F0A0118;

    public static final int viewId7F0A022A = 0x7F0A022A;

    public static final int viewId7F0A032E = 0x7F0A032E;

    public static final int viewId7F0A042D = 0x7F0A042D;

    public static final int viewId7F0A04CF = 0x7F0A04CF;

    public static final int viewId7F0A011B = 0x7F0A011B;

    public static final int viewId7F0A022B = 0x7F0A022B;

    public static final int viewId7F0A032F = 0x7F0A032F;

    public static final int viewId7F0A042E = 0x7F0A042E;

    public static final int viewId7F0A04D0 = 0x7F0A04D0;

    public static final int viewId7F0A0131 = 0x7F0A0131;

    public static final int viewId7F0A0230 = 0x7F0A0230;

    public static final int viewId7F0A0358 = 0x7F0A0358;

    public static final int viewId7F0A042F = 0x7F0A042F;

    public static final int viewId7F0A04D1 = 0x7F0A04D1;

    /**
     * 0x7F0A00AF is the smallest value in the class even though it appears partway down. Its top
     * byte 0x7F leaves the sign bit clear, so in decimal it is the positive int 2131361967
     * (0x7F0A0000 = 2131361792, plus 0xAF = 175), and the others are positive too.
     */
    public static final int viewId7F0A00AF = 0x7F0A00AF;

    public static final int viewId7F0A0133 = 0x7F0A0133;

    public static final int viewId7F0A023A = 0x7F0A023A;

    public static final int viewId7F0A0359 = 0x7F0A0359;

    public static final int viewId7F0A0430 = 0x7F0A0430;

    public static final int viewId7F0A04D2 = 0x7F0A04D2;

    public static final int viewId7F0A00B0 = 0x7F0A00B0;

    public static final int viewId7F0A0135 = 0x7F0A0135;

    public static final int viewId7F0A0252 = 0x7F0A0252;

    public static final int viewId7F0A035A = 0x7F0A035A;

    public static final int viewId7F0A0431 = 0x7F0A0431;

    public static final int viewId7F0A04D3 = 0x7F0A04D3;

    public static final int viewId7F0A00B1 = 0x7F0A00B1;

    public static final int viewId7F0A0136 = 0x7F0A0136;

    public static final int viewId7F0A0253 = 0x7F0A0253;

    public static final int viewId7F0A035B = 0x7F0A035B;

    public static final int viewId7F0A0432 = 0x7F0A0432;

    public static final int viewId7F0A04E1 = 0x7F0A04E1;

    public static final int viewId7F0A00C1 = 0x7F0A00C1;

    public static final int viewId7F0A0138 = 0x7F0A0138;

    public static final int viewId7F0A0254 = 0x7F0A0254;

    public static final int viewId7F0A035C = 0x7F0A035C;

    public static final int viewId7F0A0448 = 0x7F0A0448;

    public static final int viewId7F0A04EA = 0x7F0A04EA;

    public static final int viewId7F0A00C2 = 0x7F0A00C2;

    public static final int viewId7F0A0139 = 0x7F0A0139;

    public static final int viewId7F0A0256 = 0x7F0A0256;

    public static final int viewId7F0A0364 = 0x7F0A0364;

    public static final int viewId7F0A044A = 0x7F0A044A;

    public static final int viewId7F0A05C4 = 0x7F0A05C4;

    public static final int viewId7F0A00C4 = 0x7F0A00C4;

    public static final int viewId7F0A013A = 0x7F0A013A;

    public static final int viewId7F0A0259 = 0x7F0A0259;

    public static final int viewId7F0A0365 = 0x7F0A0365;

    public static final int viewId7F0A044B = 0x7F0A044B;

    public static final int viewId7F0A05C6 = 0x7F0A05C6;

    public static final int viewId7F0A00C6 = 0x7F0A00C6;

    public static final int viewId7F0A013C = 0x7F0A013C;

    public static final int viewId7F0A025A = 0x7F0A025A;

    public static final int viewId7F0A036C = 0x7F0A036C;

    public static final int viewId7F0A044C = 0x7F0A044C;

    public static final int viewId7F0A05C7 = 0x7F0A05C7;

    public static final int viewId7F0A00C7 = 0x7F0A00C7;

    public static final int viewId7F0A013D = 0x7F0A013D;

    public static final int viewId7F0A025B = 0x7F0A025B;

    public static final int viewId7F0A036D = 0x7F0A036D;

    public static final int viewId7F0A044D = 0x7F0A044D;

    public static final int viewId7F0A05C8 = 0x7F0A05C8;

    public static final int viewId7F0A00C8 = 0x7F0A00C8;

    public static final int viewId7F0A013E = 0x7F0A013E;

    public static final int viewId7F0A0266 = 0x7F0A0266;

    public static final int viewId7F0A036E = 0x7F0A036E;

    public static final int viewId7F0A044E = 0x7F0A044E;

    public static final int viewId7F0A05CA = 0x7F0A05CA;

    public static final int viewId7F0A00D8 = 0x7F0A00D8;

    public static final int viewId7F0A0141 = 0x7F0A0141;

    public static final int viewId7F0A0267 = 0x7F0A0267;

    public static final int viewId7F0A036F = 0x7F0A036F;

    public static final int viewId7F0A0455 = 0x7F0A0455;

    public static final int viewId7F0A05CC = 0x7F0A05CC;

    public static final int viewId7F0A00EE = 0x7F0A00EE;

    public static final int viewId7F0A014D = 0x7F0A014D;

    public static final int viewId7F0A0269 = 0x7F0A0269;

    public static final int viewId7F0A0372 = 0x7F0A0372;

    public static final int viewId7F0A0459 = 0x7F0A0459;

    public static final int viewId7F0A05CE = 0x7F0A05CE;

    public static final int viewId7F0A00EF = 0x7F0A00EF;

    public static final int viewId7F0A014E = 0x7F0A014E;

    public static final int viewId7F0A026A = 0x7F0A026A;

    public static final int viewId7F0A0373 = 0x7F0A0373;

    public static final int viewId7F0A045A = 0x7F0A045A;

    public static final int viewId7F0A05CF = 0x7F0A05CF;

    public static final int viewId7F0A00F0 = 0x7F0A00F0;

    public static final int viewId7F0A014F = 0x7F0A014F;

    public static final int viewId7F0A026B = 0x7F0A026B;

    public static final int viewId7F0A0374 = 0x7F0A0374;

    public static final int viewId7F0A0478 = 0x7F0A0478;

    public static final int viewId7F0A05D0 = 0x7F0A05D0;

    public static final int viewId7F0A00F1 = 0x7F0A00F1;

    public static final int viewId7F0A0152 = 0x7F0A0152;

    public static final int viewId7F0A026C = 0x7F0A026C;

    public static final int viewId7F0A0378 = 0x7F0A0378;

    public static final int viewId7F0A0479 = 0x7F0A0479;

    public static final int viewId7F0A05D1 = 0x7F0A05D1;

    public static final int viewId7F0A00F2 = 0x7F0A00F2;

    public static final int viewId7F0A0196 = 0x7F0A0196;

    public static final int viewId7F0A026D = 0x7F0A026D;

    public static final int viewId7F0A0379 = 0x7F0A0379;

    public static final int viewId7F0A047A = 0x7F0A047A;

    public static final int viewId7F0A05D2 = 0x7F0A05D2;

    public static final int viewId7F0A00F3 = 0x7F0A00F3;

    public static final int viewId7F0A0199 = 0x7F0A0199;

    public static final int viewId7F0A0274 = 0x7F0A0274;

    public static final int viewId7F0A037A = 0x7F0A037A;

    public static final int viewId7F0A047B = 0x7F0A047B;

    public static final int viewId7F0A05D6 = 0x7F0A05D6;

    public static final int viewId7F0A00F4 = 0x7F0A00F4;

    public static final int viewId7F0A019E = 0x7F0A019E;

    public static final int viewId7F0A0276 = 0x7F0A0276;

    public static final int viewId7F0A037B = 0x7F0A037B;

    public static final int viewId7F0A047C = 0x7F0A047C;

    public static final int viewId7F0A05D8 = 0x7F0A05D8;

    public static final int viewId7F0A00F5 = 0x7F0A00F5;

    public static final int viewId7F0A01A0 = 0x7F0A01A0;

    public static final int viewId7F0A0277 = 0x7F0A0277;

    public static final int viewId7F0A0387 = 0x7F0A0387;

    public static final int viewId7F0A047D = 0x7F0A047D;

    public static final int viewId7F0A05D9 = 0x7F0A05D9;

    public static final int viewId7F0A00F6 = 0x7F0A00F6;

    public static final int viewId7F0A01A1 = 0x7F0A01A1;

    public static final int viewId7F0A0278 = 0x7F0A0278;

    public static final int viewId7F0A0388 = 0x7F0A0388;

    public static final int viewId7F0A047E = 0x7F0A047E;

    public static final int viewId7F0A05DA = 0x7F0A05DA;

    public static final int viewId7F0A00F7 = 0x7F0A00F7;

    public static final int viewId7F0A01A3 = 0x7F0A01A3;

    public static final int viewId7F0A0279 = 0x7F0A0279;

    public static final int viewId7F0A0389 = 0x7F0A0389;

    public static final int viewId7F0A047F = 0x7F0A047F;

    public static final int viewId7F0A05DB = 0x7F0A05DB;

    public static final int viewId7F0A00F8 = 0x7F0A00F8;

    public static final int viewId7F0A01A4 = 0x7F0A01A4;

    public static final int viewId7F0A027A = 0x7F0A027A;

    public static final int viewId7F0A038A = 0x7F0A038A;

    public static final int viewId7F0A0480 = 0x7F0A0480;

    public static final int viewId7F0A05DC = 0x7F0A05DC;

    public static final int viewId7F0A00F9 = 0x7F0A00F9;

    public static final int viewId7F0A01B9 = 0x7F0A01B9;

    public static final int viewId7F0A027B = 0x7F0A027B;

    public static final int viewId7F0A03D4 = 0x7F0A03D4;

    public static final int viewId7F0A0481 = 0x7F0A0481;

    public static final int viewId7F0A05DE = 0x7F0A05DE;

    public static final int viewId7F0A00FA = 0x7F0A00FA;

    public static final int viewId7F0A01C2 = 0x7F0A01C2;

    public static final int viewId7F0A027C = 0x7F0A027C;

    public static final int viewId7F0A03D5 = 0x7F0A03D5;

    public static final int viewId7F0A0482 = 0x7F0A0482;

    public static final int viewId7F0A05DF = 0x7F0A05DF;

    public static final int viewId7F0A00FB = 0x7F0A00FB;

    public static final int viewId7F0A01C4 = 0x7F0A01C4;

    public static final int viewId7F0A0297 = 0x7F0A0297;

    public static final int viewId7F0A03D7 = 0x7F0A03D7;

    public static final int viewId7F0A0483 = 0x7F0A0483;

    public static final int viewId7F0A05E0 = 0x7F0A05E0;

    public static final int viewId7F0A00FC = 0x7F0A00FC;

    public static final int viewId7F0A01CE = 0x7F0A01CE;

    public static final int viewId7F0A0298 = 0x7F0A0298;

    public static final int viewId7F0A03E9 = 0x7F0A03E9;

    public static final int viewId7F0A048C = 0x7F0A048C;

    public static final int viewId7F0A05E1 = 0x7F0A05E1;

    public static final int viewId7F0A00FD = 0x7F0A00FD;

    public static final int viewId7F0A01CF = 0x7F0A01CF;

    public static final int viewId7F0A0299 = 0x7F0A0299;

    public static final int viewId7F0A03EA = 0x7F0A03EA;

    public static final int viewId7F0A048D = 0x7F0A048D;

    /**
     * A new id belongs here with its name matching its hex literal, so that the name can still be
     * read as the value.
     */
    public static final int viewId7F0A05E2 = 0x7F0A05E2;
}
