/*
 * Maps bank identifier codes to a display label and a primary and secondary colour taken from
 * BankColors, with lookups from bic to entry and from label to bic in the companion. Resolving a
 * bic tries exact equality, then looks for a stored code inside the given one, and falls back to
 * DEFAULT_OTHER_BANK. Each lookup returns the first match in declaration order. So the order of
 * entries decides the result when codes overlap, as with generic codes that prefix regional ones,
 * or when entries share a bic or label.
 */
package fr.lantabex.pulsar.sdk.domain.model

import unnamed.BankColors

/** bic, label and color couple for each bank (private and professional) in application */
enum class BankEnum(val bic: String, val label: String, val colorPrimary: Int, val colorSecondary: Int) {
    BANQUE_1818("COBPFR", "Banque 1818", BankColors.banque1818Primary, BankColors.banque1818Secondary),
    AMERICAN_EXPRESS("AECFFR", "American Express", BankColors.americanExpressPrimary, BankColors.americanExpressSecondary),
    /**
     * Fallback result of both bic lookups and, through its bic OTHERS, of getBicFromBankName; an
     * input bic that contains OTHERS also resolves here in the containment pass.
     */
    DEFAULT_OTHER_BANK("OTHERS", "Autre Banque", BankColors.otherBankPrimary, BankColors.otherBankSecondary),
    AXA_BANQUE("AXABFR", "Axa Banque", BankColors.axaBanquePrimary, BankColors.axaBanqueSecondary),
    /**
     * getBicFromBankName compares labels with ==, so this label and the Crédit Foncier and
     * Fortuneo ones only match when passed with their trailing space; "Banque BCP" alone yields
     * OTHERS.
     */
    BANQUE_BCP("BPSMFR", "Banque BCP ", BankColors.banqueBcpPrimary, BankColors.banqueBcpSecondary),
    BANQUE_SAVOIE("BSAVFR", "Banque de Savoie", BankColors.banqueSavoiePrimary, BankColors.banqueSavoieSecondary),
    BANQUE_PALATINE("BSPFFR", "Banque Palatine", BankColors.banquePalatinePrimary, BankColors.banquePalatineSecondary),
    /**
     * This generic code prefixes every regional Banque Populaire code below and shares their
     * colours. A regional code with extra characters, such as CCBPFRPPXYZ, is not an exact match
     * and resolves here because this entry is scanned before the regional ones.
     */
    BP("CCBPFRP", "Banque Populaire", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    /**
     * Regional entries are reached by exact equality: CCBPFRPPMTZ returns BP_ALSACE on the first
     * pass of getBankFromBic.
     */
    BP_ALSACE("CCBPFRPPMTZ", "Banque Populaire Alsace Lorraine Champagne", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    BP_ATLANTIQUE("CCBPFRPPNAN", "Banque Populaire Atlantique", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    BP_RHONE_ALPES("CCBPFRPPGRE", "Banque Populaire Rhône Alpes", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    BP_BOURGOGNE("CCBPFRPPDJN", "Banque Populaire Bourgogne Franche-Comté", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    BP_NORD("CCBPFRPPLIL", "Banque Populaire du Nord", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    BP_SUD("CCBPFRPPPPG", "Banque Populaire du Sud", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    BP_GRAND_OUEST("CCBPFRPPBDX", "Banque Populaire Grand Ouest", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    BP_MEDITERRANEE("CCBPFRPPMAR", "Banque Populaire Méditerranée", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    BP_OCCITANE("CCBPFRPPTLS", "Banque Populaire Occitane", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    BP_RIVES_PARIS("CCBPFRPPMTG", "Banque Populaire Rives de Paris", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    BP_VAL_FRANCE("CCBPFRPPVER", "Banque Populaire Val de France", BankColors.cooperativeBankPrimary, BankColors.cooperativeBankSecondary),
    B_FOR_BANK("BFBKFR", "BforBank", BankColors.bForBankPrimary, BankColors.bForBankSecondary),
    BNP_PARIBAS("BNPAFR", "BNP Paribas", BankColors.bnpParibasPrimary, BankColors.bnpParibasSecondary),
    BP_BRED("BREDFR", "Banque Populaire BRED", BankColors.bredPrimary, BankColors.bredSecondary),
    /**
     * Same pattern as BP: CEPAFRPP prefixes the regional codes, so CEPAFRPP999 or CEPAFRPP333XXX
     * resolve to CE, and only an exact CEPAFRPP333 returns CE_AQUITAINE.
     */
    CE("CEPAFRPP", "Caisse d'Epargne", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_AQUITAINE("CEPAFRPP333", "Caisse d'Epargne Aquitaine Poitou-Charentes", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_AUVERGNE("CEPAFRPP871", "Caisse d'Epargne Auvergne Limousin", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_BRETAGNE("CEPAFRPP444", "Caisse d'Epargne Bretagne-Pays de Loire", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_COTE_AZUR("CEPAFRPP831", "Caisse d'Epargne Côte d'Azur", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_ALSACE("CEPAFRPP670", "Caisse d'Epargne Alsace", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_BOURGOGNE("CEPAFRPP213", "Caisse d'Epargne Bourgogne Franche-Comté", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_LOIRE_DROME_ARDECHE("CEPAFRPP426", "Caisse d'Epargne Loire Drôme Ardèche", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_LORRAINE("CEPAFRPP513", "Caisse d'Epargne Lorraine Champagne-Ardenne", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_MIDI_PYRENEES("CEPAFRPP313", "Caisse d'Epargne Midi Pyrénées", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_LANGUEDOC("CEPAFRPP348", "Caisse d'Epargne Languedoc Roussillon", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_ILE_DE_FRANCE("CEPAFRPP751", "Caisse d'Epargne Ile-de-France", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_LOIRE_CENTRE("CEPAFRPP450", "Caisse d'Epargne Loire-Centre", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_NORMANDIE("CEPAFRPP142", "Caisse d'Epargne Normandie", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_PAC("CEPAFRPP131", "Caisse d'Epargne Provence Alpes Corse", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_RHONE_ALPES("CEPAFRPP382", "Caisse d'Epargne Rhône Alpes", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CE_HAUTS_FRANCE("CEPAFRPP627", "Caisse d'Epargne Hauts de France", BankColors.savingsBankPrimary, BankColors.savingsBankSecondary),
    CAIXA_GERAL_DESPOSITOS("CGDIFR", "Caixa Geral de despositos", BankColors.caixaGeralPrimary, BankColors.caixaGeralSecondary),
    CARREFOUR_BANQUE("SOAPFR22", "Carrefour Banque", BankColors.carrefourBanquePrimary, BankColors.carrefourBanqueSecondary),
    CIC("CMCIFRPP", "CIC", BankColors.cicPrimary, BankColors.cicSecondary),
    CREDIT_AGRICOLE("AGRIFR", "Crédit Agricole", BankColors.creditAgricolePrimary, BankColors.creditAgricoleSecondary),
    CREDIT_COOPERATIF("CCOPFR", "Crédit Coopératif", BankColors.creditCooperatifPrimary, BankColors.creditCooperatifSecondary),
    CREDIT_NORD("NORDFR", "Crédit Du Nord", BankColors.creditNordPrimary, BankColors.creditNordSecondary),
    CREDIT_FONCIER("CFFRFR", "Crédit Foncier ", BankColors.creditFoncierPrimary, BankColors.creditFoncierSecondary),
    CREDIT_MARITIME("CMMMFR", "Crédit Maritime", BankColors.creditMaritimePrimary, BankColors.creditMaritimeSecondary),
    /**
     * CMCIFR occurs inside CMCIFRPP and CMCIFRP1MON, so those exact codes reach CIC and MONABANQ_1
     * on the first pass, but a longer form such as CMCIFRP1MONXX falls to this entry in the
     * containment pass.
     */
    CREDIT_MUTUEL("CMCIFR", "Crédit Mutuel", BankColors.creditMutuelPrimary, BankColors.creditMutuelSecondary),
    /**
     * Stored with a trailing XXX, so the shorter CMBRFR2B matches neither pass and returns
     * DEFAULT_OTHER_BANK; containment finds a stored code inside the input, never the reverse.
     */
    CREDIT_MUTUEL_ARKEA("CMBRFR2BXXX", "Crédit Mutuel Arkea", BankColors.creditMutuelPrimary, BankColors.creditMutuelSecondary),
    FORTUNEO_BANQUE("FTNOFR", "Fortuneo Banque ", BankColors.fortuneoPrimary, BankColors.fortuneoSecondary),
    /**
     * Shares GPBAFR with ORANGE_BANQUE; being declared first, this entry is what both bic lookups
     * return for that code.
     */
    GROUPAMA_BANQUE("GPBAFR", "Groupama Banque", BankColors.groupamaPrimary, BankColors.groupamaSecondary),
    HELLO_BANK("GEBAFR", "Hello Bank!", BankColors.helloBankPrimary, BankColors.helloBankSecondary),
    HSBC("CCFRFR", "HSBC", BankColors.hsbcPrimary, BankColors.hsbcSecondary),
    ING_DIRECT("INGBFR", "ING Direct", BankColors.ingDirectPrimary, BankColors.ingDirectSecondary),
    LA_BANQUE_POSTALE("PSSTFR", "La Banque Postale", BankColors.laBanquePostalePrimary, BankColors.laBanquePostaleSecondary),
    LCL("LCLPFR", "LCL", BankColors.lclPrimary, BankColors.lclSecondary),
    /**
     * Two codes share this label and the LCL colours; getBicFromBankName("Crédit Lyonnais")
     * returns CRLYFRPP, the first declared, while CRLYFRPP and CRLYFR each resolve to their own
     * entry by exact match.
     */
    CRLYFRPP("CRLYFRPP", "Crédit Lyonnais", BankColors.lclPrimary, BankColors.lclSecondary),
    CRLYFR("CRLYFR", "Crédit Lyonnais", BankColors.lclPrimary, BankColors.lclSecondary),
    NATIXIS("NATXFR", "Natixis", BankColors.natixisPrimary, BankColors.natixisSecondary),
    /**
     * getBicFromBankName("Orange Banque") returns GPBAFR, but resolving that bic leads to
     * GROUPAMA_BANQUE.
     */
    ORANGE_BANQUE("GPBAFR", "Orange Banque", BankColors.orangeBanquePrimary, BankColors.orangeBanqueSecondary),
    /**
     * All three entries carry the same label, so a name lookup returns GSCFFR; SOGEFRPP matches
     * SOCIETE_GENERALE_3 exactly, while SOGEFRPPXXX contains SOGEFR and resolves to
     * SOCIETE_GENERALE_2.
     */
    SOCIETE_GENERALE_1("GSCFFR", "Société Générale", BankColors.societeGeneralePrimary, BankColors.societeGeneraleSecondary),
    SOCIETE_GENERALE_2("SOGEFR", "Société Générale", BankColors.societeGeneralePrimary, BankColors.societeGeneraleSecondary),
    SOCIETE_GENERALE_3("SOGEFRPP", "Société Générale", BankColors.societeGeneralePrimary, BankColors.societeGeneraleSecondary),
    // Monabanq is divided in two codes
    MONABANQ_1("CMCIFRP1MON", "Monabanq", BankColors.monabanqPrimary, BankColors.monabanqSecondary),
    /**
     * getBicFromBankName("Monabanq") returns MONABANQ_1's code, the first entry with this label.
     */
    MONABANQ_2("COVEFR21", "Monabanq", BankColors.monabanqPrimary, BankColors.monabanqSecondary),
    ALLIANZ("AGFBFRCC", "Allianz Banque", BankColors.allianzPrimary, BankColors.allianzSecondary),
    SOCIETE_MARSEILLAISE_CREDIT("SMCTFR", "Société Marseillaise de Crédit", BankColors.societeMarseillaisePrimary, BankColors.societeMarseillaiseSecondary),
    /**
     * These codes are stored in 8- or 11-character form, so shorter inputs never match them.
     */
    REVOLUT("REVOGB21", "Revolut", BankColors.revolutPrimary, BankColors.revolutSecondary),
    BOURSORAMA("BOUSFRPP", "Boursorama", BankColors.boursoramaPrimary, BankColors.boursoramaSecondary),
    N26("NTSBDEB1", "N26", BankColors.n26Primary, BankColors.n26Secondary),
    BARCLAYS("BARCGB22", "Barclays", BankColors.barclaysPrimary, BankColors.barclaysSecondary),
    DEUTSCHE_BANK("DEUTBEBE", "Deutsche Bank", BankColors.deutscheBankPrimary, BankColors.deutscheBankSecondary),
    ROYAL_BANK_SCOTLAND("RBOSGB2L", "Royal Bank of scotland", BankColors.royalBankScotlandPrimary, BankColors.royalBankScotlandSecondary),
    SANTANDER("BSCHESMM", "Santander", BankColors.santanderPrimary, BankColors.santanderSecondary),
    LLOYDS("LOYDGB2L", "Lloyds", BankColors.lloydsPrimary, BankColors.lloydsSecondary),
    UBS("UBSWCHZH", "UBS", BankColors.ubsPrimary, BankColors.ubsSecondary),
    UNICREDIT("UNCRITMM", "Unicredit", BankColors.unicreditPrimary, BankColors.unicreditSecondary),
    CREDIT_SUISSE("CRESCHZZ", "Crédit suisse", BankColors.creditSuissePrimary, BankColors.creditSuisseSecondary),
    NORDEA("NDEASESSNBM", "Nordea", BankColors.nordeaPrimary, BankColors.nordeaSecondary),
    BANCO_BILBAO("BBVAESMM", "Banco Bilbao", BankColors.bancoBilbaoPrimary, BankColors.bancoBilbaoSecondary),
    INTESA_SANPAOLO("BCITITMMFSS", "Banca Intesa Sanpaolo", BankColors.intesaSanpaoloPrimary, BankColors.intesaSanpaoloSecondary),
    RABOBANK("RABONL2U", "Rabobank", BankColors.rabobankPrimary, BankColors.rabobankSecondary),
    COMMERZBANK("COBADEFF", "Commerzbank", BankColors.commerzbankPrimary, BankColors.commerzbankSecondary),
    /**
     * Checked last in both passes; as with CREDIT_MUTUEL_ARKEA, DELUFR22 alone does not contain
     * DELUFR22XXX and returns DEFAULT_OTHER_BANK.
     */
    BANQUE_DELUBAC("DELUFR22XXX", "Banque Delubac et Cie", BankColors.banqueDelubacPrimary, BankColors.banqueDelubacSecondary)
    ;

    /**
     * Every lookup scans values() linearly in declaration order, stops at the first hit and never
     * returns null. getBankFromBic tests exact equality first; on a miss, getBankFromShortBic
     * takes the first entry whose code occurs anywhere in the input, else DEFAULT_OTHER_BANK.
     * getBicFromBankName matches labels exactly and returns that entry's bic, else OTHERS.
     * Example: CCBPFRPPMTZ matches BP_ALSACE exactly, while CCBPFRPPXYZ misses and reaches BP
     * through containment.
     */
    companion object {
        /**
         * try to match a bankEnum bic inside the given bic
         * @param[bic] bank bic
         */
        private fun getBankFromShortBic(bic: String) = values().find { bic.contains(it.bic) } ?: DEFAULT_OTHER_BANK

        /**
         * try to match bic and in case of failure try with short bic
         * @param[bic] bank bic
         */
        fun getBankFromBic(bic: String) = values().find { it.bic == bic } ?: getBankFromShortBic(bic)

        /**
         * return bic from bank full name
         */
        fun getBicFromBankName(name: String) = values().find { it.label == name }?.bic ?: DEFAULT_OTHER_BANK.bic
    }
}
