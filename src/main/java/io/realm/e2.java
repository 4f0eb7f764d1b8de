package io.realm;

/**
 * Field accessors shared by RealmRecord and its Realm proxy. The int and long columns are
 * primitives and cannot hold null; the Integer ones can.
 */
public interface e2 {
    public void A7(String str);
    public void B6(String str);
    public void D6(Integer i);
    public String F2();
    public String H7();
    public String H8();
    public void Ib(String str);
    public String Ic();
    public void Jb(String str);
    public String Jc();
    public void Jd(String str);
    public String K8();
    public void L2(String str);
    public void L3(String str);
    public String M2();
    public String M9();
    public void Mb(String str);
    public void N(int i);
    public void Nb(String str);
    public String Q7();
    public void R5(String str);
    public void R6(String str);
    public String S7();
    public int S8();
    public String U8();
    public void V7(String str);
    public Integer V8();
    public String Y7();
    public long a();
    public String a7();
    public String a8();
    public void a9(String str);
    public void b(long j);
    public void b2(String str);
    public void bb(Integer i);
    public void bd(String str);
    public void c9(String str);
    public void cc(String str);
    public String dc();
    public Integer ec();
    public void f3(int i);
    public void g8(String str);
    public void j8(int i);
    public String j9();
    public String k8();
    public String l1();
    public String l3();
    public void l4(String str);
    public void m8(Integer i);
    public Integer n3();
    public Integer na();
    public void p1(String str);
    public long p4();
    public void q6(long j);
    public String qd();
    public void r4(String str);
    public int r5();
    public void rc(Integer i);
    public String s5();
    public void v9(String str);
    public Integer w7();
    public void wc(Integer i);
    public String x5();
    public int z();
}
