/*
 * Shows a fixed Turkish privacy and terms text in a TextView, with a close icon that runs the back
 * action. The text is held in one string field and set once in onCreate after the views are bound.
 */
package com.dorlanex.screen.menuactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlanex.R;
import com.dorlanex.presentation.activity.BaseActivity;

public class GizlilikActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these view fields from activity_gizlillik, so they are
     * null until that call.
     */
    @BindView(R.id.imgClose)
    ImageView closeButton;

    @BindView(R.id.gizlilikTv)
    TextView tvTxt;

    String tripID;

    /**
     * The text is shown verbatim. A blank line ("\n\n") separates paragraphs, and a tab follows
     * each clause number. Line breaks come only from the "\n" characters, so any change to the
     * wording must keep them to preserve the layout.
     */
    String gizlilik = "" +
            "ALFRED aşağıdaki bilgileri toplar:\n" +
            "Tanımlama bilgileri (ad, soyad, cep telefonu numarası, e-posta adresi, araç plakası, araç markası-modeli, araç lastik markası ve ebatları, araç muayene bitiş tarihi).\n" +
            "Kullanılan mobil aygıtın işletim sistemi versiyonu bilgisi.\n" +
            "Kullanılan mobil aygıttan edinilen konum bilgileri.\n" +
            "Hizmet sonunda personele verilen oylama bilgisi ve yorumlar.\n" +
            "\n" +
            "ALFRED bu bilgileri hangi amaçla kullanır?\n" +
            "Kimlik doğrulamak (verilen cep telefonu numarasına doğrulama kodu gönderme vasıtasıyla).\n" +
            "Müşteri desteği sağlamak ve sorun gidermek.\n" +
            "Servis güncellemeleri ve hatalar hakkında bilgilendirmek.\n" +
            "Uygulama ile ilgili kampanyalar hakkındaMüşteri’yi bilgilendirmek.\n" +
            "Personelin hizmet isteğini teyit etmek istemesi durumunda personel tarafındanMüşteri’ninaranabilmesi. \n" +
            "\n" +
            "Kişisel bilgilerin paylaşımı:\n" +
            "ALFRED, ilgili yasalar gereği yükümlü olmadıkça veya yetkili makamların emriyle istenmedikçe kişisel verileri ve/veya trafik verilerini ya da iletişim içeriğini, işbu Koşullar’da onay verilen durumlar haricindeMüşteri’nin açık izni olmadan satmaz, kiralamaz, pazarlamaz veya başka şekilde aktarmaz.\n" +
            "\n" +
            "ALFRED, diğer yasal ve Koşullar’da belirtilen hakları saklı olmak üzere, yasal gereklilikleri karşılamak, yasal hakları doğrultusunda hareket etmek veya yasal hak taleplerine karşı kendini savunmak, ALFRED’in menfaatlerini korumak, dolandırıcılığa karşı mücadele etmek ve ilkeleriuygulamak ya da herhangi bir kişinin haklarını, malını veya güvenliğini korumak için kişisel bilgileri ilgili yasal makamlara gelen yasal istek doğrultusunda açıklayabilir.\n" +
            "\n" +
            "Müşteri’nin ALFRED hizmetlerinidaha hızlı ve etkin bir şekilde kullanabilmesi için oturum cookie (çerez)’leriMüşteri cihazlarında saklanmaktadır. Müşteri dilerse bu bilgilerin tutulmasını cihaz ayarlarında yapacağı değişiklikle engelleyebilir. Ancak bunu yapması durumunda ALFRED servisinin tüm fonksiyonlarından yararlanamayabilir.ALFRED, işbu Koşulların Gizlilik Politikası üzerinde zaman zaman değişiklik yapmak hakkınısaklı tutar. Herhangi bir değişiklik yapılması durumunda ilgili bilgi Müşteri’ye verilecektir.\n" +
            "\n" +
            "23.\tUygulama’nın tasarım, metin, imge, html kodu ve diğer kodlar da dâhil ve fakat bunlarla sınırlı olmamak kaydıyla, tüm unsurları (“ALFRED’in telif haklarına tabi çalışmalar”) ALFRED’e aittir. Müşteri, ALFRED hizmetlerini, ALFRED bilgilerini ve ALFRED’in telif haklarına tabi çalışmalarını ticari amaçla kullanamaz. Müşteri ALFRED’inyazılı izni olmaksızın, ALFRED’in telif haklarına tabi çalışmalarını çoğaltamaz, dağıtamaz veya bunlardan türemiş çalışmalar yapamaz veya hazırlayamaz.\n" +
            "\n" +
            "ALFRED’in; ALFRED hizmetleri, ALFRED bilgileri, ALFRED telif haklarına tabi çalışmaları, ALFRED ticari markaları, ALFRED ticari görünümü veya Uygulama vasıtasıyla sahip olduğu her tür maddi ve fikri mülkiyet hakları da dâhil tüm malvarlığı, ayni ve şahsi hakları, ticari bilgi ve know-how’a yönelik tüm hakları saklıdır.\n" +
            "\n" +
            "24.\tALFRED, tamamen kendi takdirine bağlı ve tek taraflı olarak, Koşulları, uygun göreceği herhangi bir zamanda, Uygulama üzerinden ilan ederek değiştirebilir. İşbu Koşullar’ın değişen hükümleri, ilan edildikleri tarihte veya sonrasında, Müşteri tarafından Uygulama üzerinden on-line kabul edilmesi ile geçerlilik kazanacak, geri kalan hükümler aynen yürürlükte kalarak hüküm ve sonuçlarını doğurmaya devam edecektir.\n" +
            "\n" +
            "25.\tMücbir sebep sayılan tüm durumlarda ALFRED, işbu Koşullar ile belirlenen edimlerinden herhangi birini geç veya eksik ifa etme veya ifa etmeme nedeniyle yükümlü değildir. Bu ve bunun gibi durumlar, ALFRED için, gecikme, eksik ifa etme veya ifa etmeme veya temerrüt addedilmeyecek veya bu durumlar için ALFRED’den herhangi bir nam altında tazminat talep edilemeyecektir. “Mücbir sebep” terimi; doğal afet, isyan, savaş, grev, iletişim sorunları, altyapı ve internet arızaları, elektrik kesintisi ve kötü hava koşulları da dâhil ve fakat bunlarla sınırlı olmamak kaydıyla; ilgili tarafın makul kontrolü haricinde ve ALFRED’in gerekli özeni göstermesine rağmen önleyemediği, kaçınılamayacak olaylar olarak yorumlanacaktır.\n" +
            "\n" +
            "26.\tİşbu Koşullar, Müşteri’nin üyeliği sona erinceye kadar yürürlükte kalacak ve Taraflar arasında hüküm ve sonuçlarını doğurmaya devam edecektir. \n" +
            "\n" +
            "27.\tALFRED, Müşteri’nin işbu Koşullar dâhilinde belirtilen hükümlere ve Uygulama içinde yer alan kullanıma, üyeliğe ve ALFRED hizmetlerine ilişkin benzeri kurallara aykırı hareket etmesi durumunda; Müşteri üyeliğini tek taraflı olarak feshedebilecektir.\n" +
            "\n" +
            "28.\tMüşteri, işbu Koşullar dâhilinde doğabilecek ihtilaflarda, ALFRED’in kendi veri tabanında veya sunucularında tuttuğu elektronik kayıtların ve sistem kayıtlarının, ticari kayıtlarının, defter kayıtlarının, mikrofilm, mikrofiş ve bilgisayar kayıtlarının muteber, bağlayıcı, kesin ve münhasır delil teşkil edeceğini; ALFRED’i yemin teklifinden ari kıldığını ve bu maddenin HMK 193. madde anlamında delil sözleşmesi niteliğinde olduğunu kabul eder\n" +
            "\n" +
            "29.\tİşbu Koşullar ve hizmetler kapsamında ALFRED’inve hizmet sağlayan personelin sorumluluğu ağır ihmal ve kasıt ile doğrudan zararla sınırlı olup, ALFRED’inve hizmet sağlayan personelintoplam sorumluluğu sorumluluğa sebep olan hizmete ilişkin Müşteri’nin ödediği ücreti aşmayacaktır. \n" +
            "\n" +
            "30.\tİşbu KoşullarMüşteri’nin elektronik olarak onay vermesi ile karşılıklı olarak kabul edilerek yürürlüğe girmiştir\n" +
            "\n" +
            "31.\tİşbu Koşullar’dankaynaklanacak ihtilafların çözümünde İstanbul Merkez (Çağlayan) Mahkemeleri ve İcra Müdürlükleri yetkili kılınmıştır. \n" +
            "\n" +
            "32.\tTicari Elektronik İleti\n" +
            "\n" +
            "Müşteri’nin aşağıda yer alan “Koşulları okudum ve kabul ediyorum” kutucuğunu işaretlemesi ile birlikte, ALFRED, hizmetlerini tanıtmak, pazarlamak, işletmesini tanıtmak, tanınırlığını artırmak veyaişbu Koşullar uyarınca bilgilendirme amacıyla Uygulama’da kayıtlı Müşteri’ye ait elektronik posta adreslerine ve cep telefonlarına ticari elektronik ileti gönderme yetkisine sahip olacak ve Müşteri ticari elektronik iletilerin elektronik posta adresine ve cep telefonuna gönderilmesini kabul etmiş sayılacaktır. Müşteri, ticari elektronik ileti almaktan iptal@company.example adresine mail atarak vazgeçebilir.\n";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because bind looks the views up in it.
        setContentView(R.layout.activity_gizlillik);

        ButterKnife.bind(this);

        // setText with a plain String shows the text as-is, with no HTML parsing, so tags would
        // appear literally.
        tvTxt.setText(gizlilik);


        // Closing uses the back action, so it behaves just like the system back button.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
